/*
 * Groups callbacks for answer results and for grid games' per-cell and all-cells results.
 */
package com.lz.localgame24dian.interfac;

public class GameInterface {

    public interface IGameInterfaceDelegate {

        void answerRight();

        void answerWrong();

    }

    public interface IShuDuGameInterfaceDelegate{
        void gridsAllRight();

        void gridAnswerRight();

        void gridAnswerWrong();
    }
}
