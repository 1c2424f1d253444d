/*
 * Holds one lock entry: an unlocked flag, a scene key, a display name and a lock type. isUnlock
 * defaults to false and the Strings to null.
 */
package com.lz.localgame24dian.bean;

public class LockPointBean {
    private boolean isUnlock;
    private String scene;
    private String scenename;
    /**
     * Stored as a String, so a code such as "1" must be compared with equals.
     */
    private String locktype;

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScenename() {
        return scenename;
    }

    public void setScenename(String scenename) {
        this.scenename = scenename;
    }

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }
}
