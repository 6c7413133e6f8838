/*
 * Holds one user's account, organization, position, contact and face-photo details as a plain
 * value object, with the face details nested in their own value type.
 */
package com.galmetra.lib.base.bean

/**
 * Only faceInfo is var, so it alone can be reassigned in place; other changes need copy().
 * Generated equals and hashCode cover every constructor property, faceInfo included, so replacing
 * it changes equality and hash.
 */
data class UserInfoBean(
    val accountStatus: String,
    val birthday: Long,
    val corpCode: String,
    val corpName: String,
    val createTime: Long,
    val email: String,
    val employeeCode: String,
    val ext1: String,
    val ext2: String,
    val frameUrl: String,
    val faceUrl: String? = "",
    val inWorkTime: Long,
    val loginName: String,
    val mobile: String,
    val nickName: String,
    val organizeId: String,
    val organizeName: String,
    val previousLoginTime: Long,
    val sex: String,
    val userId: String,
    val userName: String,
    val dutyName: String?,
    val adminRole: Boolean,
    val allowCode: String?,
    val customBgUrl: String?,
    val customClgBgUrl: String?,
    val fchar: String?,
    val hasRelatedWx: Boolean,
    val idCard: String,
    val officeTel: String,
    val onBoarding: String?,
    val organizeCode: String?,
    val password: String?,
    val pinyin: String?,
    val positionCode: String?,
    val positionId: String,
    val positionName: String,
    val qq: String,
    val rank: String,
    val remark: String,
    val seatCode: String?,
    val superiorEmployeeCode: String?,
    val superiorId: String,
    val superiorName: String?,
    val userStatistics: Any?,
    val userStatisticsNew: Any?,
    val wechat: String,
    val wxNickName: String,
    var faceInfo: FaceInfoBean
) {
    /**
     * The face details are immutable and non-null, and two instances are equal when all four
     * values match.
     */
    data class FaceInfoBean(
        val isShoot: Boolean,
        val lastModifyTime: Long,
        val imgUrl: String,
        val precision: Double
    )
}
