/*
 * Immutable event object pairing an action name with an untyped payload; receivers must cast
 * object according to the action.
 */
package com.lz.localgame24dian.bean;

/**
 * 训练页面的动作事件：action 取 Config.Action 中的值，object 为附带数据（步数 Integer，用时秒数 Long）。
 */
public class ActionBean {
    private String action;
    private Object object;

    public ActionBean(String action, Object object) {
        this.action = action;
        this.object = object;
    }

    public String getAction() {
        return action;
    }

    public Object getObject() {
        return object;
    }
}
