// Stand-in for the live SDK's UserInfo: the signed-in live user.
package com.pelvador.business.data;

public class UserInfo {
    public String user_id;
}
