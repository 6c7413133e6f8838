package com.galmetra.biz.task.mvp.model.bean

/**
 * 功能描述：这是老项目的考试对象
 * 这个类只针对  老项目的接口有用
 */
data class OldTaskExamBean(
    //考试ID
    var examId: String,
    //考试code
    var examCode: String,
    var examType: String,
    //考试名称
    var examName: String,
    //考试描述
    var examDesc: String,
    //学分
    var credit: Double?,
    //考试开始时间
    var startTime: Long,
    //考试结束时间
    var  endTime: Long,
    //是否是及格考试 0：否，1：是
    var  isPassExam: Boolean,
    //试卷Id
    var  paperId: String,
    //考试时长（分钟
    var  examDuration: Int?,
    //是否自动评分
    var  enableAutoJudge: String,
    //是否自动补考
    var  enableAutoMakeup: Boolean?,
//是否随机打乱题目顺序 1随机，0不随机，默认0不随机
    var  useRandomItemOrder: Boolean?,
//是否随机打乱选项顺序【是否选项顺序】1随机，0不随机，默认0不随机
    var  useRandomOptionOrder: Boolean?,
//未操作限制 0-不限制 1-限制一次 2-限制多次，默认0
    var  noOperateLimit: Int?,
//答案查看权限【0不允许查看，1查看对错，2查看参考答案，3查看我的答案，4查看参考答案和我的答案，5查看参考答案和解析，6查看参考答案和我的答案和解析】
    var  answerViewRight: String,
 //是否允许查看个人资料
    var  allowViewProfile: Boolean?,
//最大允许延时答题时间（分钟）
    var  maxLateMinutes: Int?,
//最小答题时间（分钟）
    var  minAnswerMinutes: Int?,
//考试模式【0在线考试，1自测，2问卷】
    var  examMode: String,
 //试卷总分
    var  totalMark: Int?,
  //考试及格分
    var  passRate: Int?,
 //补考次数 -1不限制 0不补考 大于0限制次数
    var  makeupLimit: Int?,
 //自动接受补考申请日期
    var  autoCancelDate: Long = 0L,
 //补考学分
    var  makeupCredit: Double?,
 //关联资源ID
    var  referId: String,
//发起人
     var  sponsor: String,
 //是否允许评分 0:不允许评分  1:允许评分
    var  canJudge: Boolean?,
    var  updown: String,
//结果显示类型【0原模式：部门排名+考试排名，1考试排名】
    var  showResultType: String,
//补考情况【1、代表补考通过，2、代表按参加考试那一次的成绩】
    var  makeupType: String,
 //考试开始时间
    var  examStartTime: Long = 0L,
 //考试结束时间
    var  examEndTime: Long = 0L,
 //试卷总分-final
    var  totalMarkFin: Int?,
 //考试及格分-final
    var  passRateFin: Int?,
 //是否允许在线考试
    var  allowExamOnline: Boolean?,
 //是否允许交卷之后查看试卷，1：允许，0：不允许(保留，有 allowViewProfile参数)
    var  allowBack: Boolean?,
 //学生考试须知
    var  studentNotice: String,
 //是否锁定座位（默认不锁定）（0：锁定，1：不锁定）
    var  lockSeat: Boolean?,
//	是否允许拍照(默认不允许）（0：不允许，1：允许）
    var  enablePhoto: Boolean?,
 //是否开启考试答信息采集（默认不开启）（0：不开启，1：开启）
    var  enableSurvey: Boolean?,
 //是否开启考试审批流程（默认不开启）（0：不开启，1：开启）
    var  enableAuditFlow: Boolean?,
//出卷人
    var  takesPeopleId: String,
 //报名计数
    var  userCount: Long?,
//首次考试通过计数
    var  firstPassUserCount: Long?,
 //未考计数
    var  unJoinUserCount: Long?,
 //补考通过计数
    var  makeupPassUserCount: Long?,
//补考未通过计数
    var  makeupNoPassUserCount: Long?,
//  "总补考计数"
    var  makeupCount: Long?,
  //"是否可以提交补考申请",
    var  allowMakeup: Boolean?,
//"已评分计数",
    var  judgedCount: Long?,
 //"未评分计数",
    var  noJudgeCount: Long?,
//    "评分总数",
    var  judgeTotal: Long?,
//"评分人",
    var  judgeUserName: String,
 //  "答题后是否能看到分数和及格线 1能 showResult",
    var  showResult: Boolean?,
//  "补考结果是否可见",
    var  showMakeUp: Boolean?,
//"补考后是否能看到分数和及格线",
    var  showMakeUpPass: Boolean?,
 //"延时提交时间(分钟)",
    var  delayTime: Int?,
  //评分规则 0 单人 1 多人
    var  judgeWay: String,
 //临时的状态
    var  status: String,
   //是否能补考
    var  canMakeup: Boolean?,
  //用户的成绩按钮要展示的数据，
    var  examScore: Double = 0.0,
//及格成绩
    var  examPassScore: Double = 0.0,
//考试的状态
    var  examStatus: String?,
    //证书的名字和id
    var certName: String?,
    var certId: String?


) {
    // 只按考试ID、名称、起止时间和状态判断相等
    override fun equals(other: Any?): Boolean {
        // Overrides the generated data-class equals. Beans differing only in score, counts, credit
        // or settings still compare equal, so list diffing or set deduplication treats them as the
        // same item. A change to any other field alone does not make a bean unequal.
        return if (other is OldTaskExamBean) {
            this.examId == other.examId
                    && this.examName == other.examName
                    && this.startTime == other.startTime
                    && this.endTime == other.endTime
                    && this.examStatus == other.examStatus
        } else
            false
    }

    // Must hash exactly the fields equals compares, so two beans that are equal always land in the
    // same hash bucket. Adding a field to one method and not the other breaks HashSet and HashMap
    // lookups.
    override fun hashCode(): Int {
        var result = examId.hashCode()
        // Multiplying by 31 before each addition makes field order matter. Swapping examId and
        // examName values gives a different hash.
        result = 31 * result + examName.hashCode()
        // startTime and endTime are Longs, and their hashCode folds the high and low 32 bits
        // together, so large millisecond values still spread across buckets.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // examStatus is nullable, and a null status contributes 0, matching equals where two nulls
        // compare equal.
        result = 31 * result + (examStatus?.hashCode() ?: 0)
        return result
    }
}
