/*
 * Holds one stage task's study path, progress, certificate, purchase and credit data. Its equals
 * and hashCode consider only six fields, so beans that differ in other fields, such as images,
 * price or buy flags, count as the same entry.
 */
package com.galmetra.biz.task.mvp.model.bean

data class OldTaskStudyMapBean(
    var projectId: String?,                 //阶段任务id
    var projectName: String?,               //阶段任务名称
    var roadMapId: String?,                 //学习路径Id
    var roadMapName: String?,               //学习路径名称
    var totalStage: Int = 0,                //总阶段数量
    var totalCourse: Int = 0,               //总课程数量
    var complete: String?,                  //阶段任务进度
    var studyObjective: String?,            //学习目标
    var previewImgUrl: String?,             //未完成card
    var doneImgUrl: String?,                //完成card
    var projectStatus: String?,             //阶段任务状态
    var certFormId: String?,                //证书模版id
    var certName: String?,                  //证书名称
    var comments: String?,                  //点评语
    var goodsPrice: Double?,                //商品价格
    var isFree: Boolean = false,            //学习路径是否免费
    var goodsId: String?,                   //商品Id
    var shortLink: String?,                 //学习路径短链接
    var isCanBuy: Boolean = false,          //学习路径是否可购买
    var isStopBuy: Boolean = false,         //学习路径是否停售
    var totalCoursePeriod: Double?,         //总学时
    var totalCourseScore: Double?,          //总学分
    var mobileMapTemplate: String?,         //学习路径模板
){

    /**
     * Only the id, name, stage count, progress text, total hours and total score are compared, so
     * two beans whose goodsPrice is 9.9 and 19.9 are still equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is OldTaskStudyMapBean) {
            return projectId == other.projectId
                    && projectName == other.projectName
                    && totalStage == other.totalStage
                    && totalCoursePeriod == other.totalCoursePeriod
                    && totalCourseScore == other.totalCourseScore
                    && complete == other.complete
        } else {
            false
        }
    }

    /**
     * Mixes the same six fields that equals compares, so equal beans always get equal hashes.
     */
    override fun hashCode(): Int {
        // A null String hashes to 0 through Kotlin's nullable hashCode extension, so a null
        // projectId does not throw.
        var result = projectId.hashCode()
        result = 31 * result + projectName.hashCode()
        result = 31 * result + totalStage
        result = 31 * result + complete.hashCode()
        // Null credit values add 0, the same as a null String would.
        result = 31 * result + (totalCoursePeriod?.hashCode() ?: 0)
        result = 31 * result + (totalCourseScore?.hashCode() ?: 0)
        return result
    }
}
