package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 审批流程实例 (getProcessInstance; no field of it is read by the app).
 */
public class OpenProcessInstance implements Serializable {
}
