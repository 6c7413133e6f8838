/*
 * Request fields set one by one before sending; only appCode can be read back.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * 加币请求 (mcCoinLog): who gets coins, for which rule and which object.
 */
public class AddCoinAmount implements Serializable {
	private String accountId;
	private String appCode;
	/**
	 * referld is kept as spelled, so a serializer that uses field names sends it under that name.
	 */
	private String referld;
	private String ruleType;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setReferld(String referld) {
		this.referld = referld;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
}
