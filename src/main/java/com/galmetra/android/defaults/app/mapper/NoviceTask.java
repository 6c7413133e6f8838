/*
 * Holds one task record: a name, a description, a coin amount and two nullable flags, and its
 * equality depends on the name alone. NoviceTaskDao stores it with coinTaskName as the primary
 * key, so equals, hashCode and the table key all agree on what counts as the same task. Every
 * field is a wrapper type, so an unset value stays null rather than 0 or false.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 新手任务，按任务名（coinTaskName）区分
 */
public class NoviceTask implements Serializable {

    private String coinTaskName;
    private String taskDescription;
    private Integer taskCoin;
    private Boolean newUser;
    private Boolean accountTaskStatus;

    public NoviceTask() {
    }

    public NoviceTask(String coinTaskName) {
        this.coinTaskName = coinTaskName;
    }

    /**
     * This constructor leaves taskCoin and newUser null. Its arguments put accountTaskStatus
     * before taskDescription, the reverse of the five-argument constructor.
     */
    public NoviceTask(String coinTaskName, Boolean accountTaskStatus, String taskDescription) {
        this.coinTaskName = coinTaskName;
        this.accountTaskStatus = accountTaskStatus;
        this.taskDescription = taskDescription;
    }

    /**
     * The parameter order follows the NOVICE_TASK column order, and NoviceTaskDao.readEntity
     * relies on it when it passes columns positionally.
     */
    public NoviceTask(String coinTaskName, String taskDescription, Integer taskCoin, Boolean newUser, Boolean accountTaskStatus) {
        this.coinTaskName = coinTaskName;
        this.taskDescription = taskDescription;
        this.taskCoin = taskCoin;
        this.newUser = newUser;
        this.accountTaskStatus = accountTaskStatus;
    }

    public String getCoinTaskName() {
        return coinTaskName;
    }

    public void setCoinTaskName(String coinTaskName) {
        this.coinTaskName = coinTaskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public Integer getTaskCoin() {
        return taskCoin;
    }

    public void setTaskCoin(Integer taskCoin) {
        this.taskCoin = taskCoin;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public void setNewUser(Boolean newUser) {
        this.newUser = newUser;
    }

    public Boolean getAccountTaskStatus() {
        return accountTaskStatus;
    }

    public void setAccountTaskStatus(Boolean accountTaskStatus) {
        this.accountTaskStatus = accountTaskStatus;
    }

    /**
     * 同名任务即同一任务
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoviceTask)) {
            return false;
        }
        String otherName = ((NoviceTask) o).coinTaskName;
        // Two tasks with null names are equal; otherwise String.equals decides, so differing
        // descriptions, coins or flags are ignored. For example, new NoviceTask("a") equals new
        // NoviceTask("a", true, "x").
        return coinTaskName == null ? otherName == null : coinTaskName.equals(otherName);
    }

    @Override
    public int hashCode() {
        // This hashes the same field that equals compares. Because coinTaskName has a setter,
        // changing it while the object is in a HashSet or is a HashMap key leaves it filed under
        // the old hash.
        return coinTaskName == null ? 0 : coinTaskName.hashCode();
    }
}
