package com.galmetra.android.defaults.exam.domain;

/**
 * 子题的附件 (ItemChild.attachments)。
 */
public class Attachment {
}
