/*
 * Checks the 24-point solvers. Solver.getAnswers must list distinct expressions that end in =24,
 * return nothing for an unsolvable hand, and keep fractional intermediate steps.
 * Calculate24.getAnswers must give comparable results for its own inputs.
 */
package com.lz.localgame24dian.utils.cal24;

import com.lz.localgame24dian.utils.Calculate24;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SolverTest {

    @Test
    public void solverListsEveryDistinctAnswer() {
        List<String> answers = Solver.getAnswers(new int[]{6, 3, 6, 4});
        assertEquals(4, answers.size());
        // A set of the same size proves that no answer is listed twice.
        assertEquals(answers.size(), new HashSet<>(answers).size());
        assertTrue(answers.contains("(6*6)-(3*4)=24"));
        assertTrue(answers.contains("((6+4)*3)-6=24"));
        for (String answer : answers) {
            assertTrue(answer, answer.endsWith("=24"));
        }
    }

    @Test
    public void solverWithoutTableOrAnswer() {
        assertTrue(Solver.getAnswers(new int[]{1, 1, 1, 1}).isEmpty());
        // 3,8,3,8 can only be solved through the fraction 8/3: 3-8/3 = 1/3 and 8/(1/3) = 24. So
        // division must not truncate, and exactly one answer is expected.
        assertEquals(Arrays.asList("8/(3-(8/3))=24"), Solver.getAnswers(new int[]{3, 8, 3, 8}));
    }

    @Test
    public void calculate24AsJtq24Dian() {
        List<String> answers = Calculate24.getAnswers(new int[]{4, 5, 6, 9});
        // The plain sum is expected as the very first answer, so the order of the answers matters
        // here.
        assertEquals("4+5+6+9=24", answers.get(0));
        assertTrue(Calculate24.getAnswers(new int[]{3, 3, 8, 8}).contains("8/(3-(8/3))=24"));
        assertTrue(Calculate24.getAnswers(new int[]{1, 1, 1, 1}).isEmpty());
    }
}
