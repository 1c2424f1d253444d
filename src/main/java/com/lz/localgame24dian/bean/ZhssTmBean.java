/*
 * Describes one puzzle layout as separate lists: numbers, indexes of default-filled positions,
 * nested symbol lists for rows and for columns, and result values for rows and for columns, plus a
 * level. No check ties the list sizes together. Code that reads a row's symbols and its result by
 * the same index relies on whoever built the bean to have matched their lengths.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

public class ZhssTmBean {

    private int level;
    private List<Integer> listNums;
    /**
     * Integer indexes; which list they index into is set by the code that fills the bean.
     */
    private List<Integer> listDefaultFillIndex;
    /**
     * Each outer entry is itself a list of strings; getters hand back these stored lists, so edits
     * through them change this bean.
     */
    private List<List<String>> listRowSymbols;
    private List<List<String>> listColSymbols;
    /**
     * Has no built-in link to listRowSymbols; its size is whatever the setter received.
     */
    private List<Integer> listRowResults;
    private List<Integer> listColResults;


    public List<Integer> getListDefaultFillIndex() {
        return listDefaultFillIndex;
    }

    public void setListDefaultFillIndex(List<Integer> listDefaultFillIndex) {
        this.listDefaultFillIndex = listDefaultFillIndex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Integer> getListNums() {
        return listNums;
    }

    public void setListNums(List<Integer> listNums) {
        this.listNums = listNums;
    }

    public List<List<String>> getListRowSymbols() {
        return listRowSymbols;
    }

    public void setListRowSymbols(List<List<String>> listRowSymbols) {
        this.listRowSymbols = listRowSymbols;
    }

    public List<List<String>> getListColSymbols() {
        return listColSymbols;
    }

    public void setListColSymbols(List<List<String>> listColSymbols) {
        this.listColSymbols = listColSymbols;
    }

    public List<Integer> getListRowResults() {
        return listRowResults;
    }

    public void setListRowResults(List<Integer> listRowResults) {
        this.listRowResults = listRowResults;
    }

    public List<Integer> getListColResults() {
        return listColResults;
    }

    public void setListColResults(List<Integer> listColResults) {
        this.listColResults = listColResults;
    }
}
