/*
 * Carries one submission flag; as a primitive boolean it reads false until set.
 */
package com.galmetra.android.defaults.exam.domain;

public class ExamInvigilateInfoBean {
    private boolean isSubmit; //是否提交的，true 已提交，false 未提交

    public boolean isIsSubmit() {
        return isSubmit;
    }


    public void setIsSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }
}
