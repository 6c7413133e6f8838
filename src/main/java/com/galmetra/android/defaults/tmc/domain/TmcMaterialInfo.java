/*
 * Carries one material record as a mutable bean of nullable fields, and lets Android flatten it
 * into a Parcel and rebuild it. writeToParcel emits every field in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the two
 * lists must be edited together. Object wrappers are used instead of primitives, so null survives
 * the round trip for every scalar field. Collections are held by reference: getters hand out the
 * stored list or map itself, and setters keep the caller's instance.
 */
package com.galmetra.android.defaults.tmc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmcMaterialInfo implements Parcelable {
    private String materialId; //资料ID
    private String keyword; //关键字
    private String materialTitle; //标题
    private String author; //作者
    private String coverStorefileid; //封面Id 外链形式
    /**
     * Like the other Boolean, Long and Integer fields, this flag can be null, true or false. All
     * three states survive parceling because these fields go through writeValue/readValue rather
     * than a primitive write.
     */
    private Boolean enableShowcover; //是否开启封面显示
    private String summary; //摘要
    private String articleLink; //文章链接 跳转全文时使用
    private String materialLink; //资料链接 跳转原文时使用
    private Boolean enableUserview; //是否进入会员点读
    private Boolean enableShare; //是否允许分享
    private String sourceType; //来源类型
    private String authorityType; //权限类型
    private String templateType; //模板类型
    private Boolean enableShowresult; //是否显示评论结果
    private String status; //状态
    private Long countBrowse; //浏览次數
    private String coverFilename; //封面文件名称
    private String corpCode; //企业标识码
    private Long createTime; //创建时间
    private String createBy; //创建者
    private Long lastModifyTime; //最后修改时间
    private String lastModifyBy; //最后修改人
    private Long optTime; //乐观锁时间戳
    /**
     * Public and also exposed through getExtMap/setExtMap. It starts as an empty HashMap so
     * callers can put entries without a null check. It is parceled with Java serialization, so
     * every value stored here has to be Serializable or writeToParcel throws at runtime.
     */
    public HashMap<String, Object> extMap = new HashMap<String, Object>(); //扩展字段
    /**
     * Parceled with writeStringList and rebuilt with createStringArrayList, the same as
     * questionIds. After a round trip this is an ArrayList whatever List type was set, and a null
     * list comes back as null.
     */
    private List<String> tagIds; //标签IDs集合
    private String tagName; //标签名称
    private List<String> questionIds; //试题ID集合
    private Integer usageCount; // 取相同资料的使用次数
    private String text; //试题内容
    private String coverImageUrl; //封面图片

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverStorefileid() {
        return coverStorefileid;
    }

    public void setCoverStorefileid(String coverStorefileid) {
        this.coverStorefileid = coverStorefileid;
    }

    public Boolean getEnableShowcover() {
        return enableShowcover;
    }

    public void setEnableShowcover(Boolean enableShowcover) {
        this.enableShowcover = enableShowcover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public void setArticleLink(String articleLink) {
        this.articleLink = articleLink;
    }

    public String getMaterialLink() {
        return materialLink;
    }

    public void setMaterialLink(String materialLink) {
        this.materialLink = materialLink;
    }

    public Boolean getEnableUserview() {
        return enableUserview;
    }

    public void setEnableUserview(Boolean enableUserview) {
        this.enableUserview = enableUserview;
    }

    public Boolean getEnableShare() {
        return enableShare;
    }

    public void setEnableShare(Boolean enableShare) {
        this.enableShare = enableShare;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    public Boolean getEnableShowresult() {
        return enableShowresult;
    }

    public void setEnableShowresult(Boolean enableShowresult) {
        this.enableShowresult = enableShowresult;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCountBrowse() {
        return countBrowse;
    }

    public void setCountBrowse(Long countBrowse) {
        this.countBrowse = countBrowse;
    }

    public String getCoverFilename() {
        return coverFilename;
    }

    public void setCoverFilename(String coverFilename) {
        this.coverFilename = coverFilename;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    /**
     * Returns the live map, not a copy, so changes made through the result show up in this object
     * and in what writeToParcel later writes.
     */
    public Map<String, Object> getExtMap() {
        return extMap;
    }

    /**
     * The argument is cast to HashMap, so passing any other Map implementation throws
     * ClassCastException here. A null argument passes the cast and leaves extMap null.
     */
    public void setExtMap(Map<String, Object> extMap) {
        this.extMap = (HashMap<String, Object>) extMap;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }

    public Integer getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(Integer usageCount) {
        this.usageCount = usageCount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * The write order is the wire format. The Parcel constructor reads the fields in exactly this
     * sequence, and a Parcel carries no field names. Inserting, removing or reordering a write
     * without the matching read shifts every later field. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.materialId);
        dest.writeString(this.keyword);
        dest.writeString(this.materialTitle);
        dest.writeString(this.author);
        dest.writeString(this.coverStorefileid);
        // writeValue stores a type tag before the value, which lets a null Boolean or Long be
        // written and read back as null. The readValue calls in the constructor depend on that
        // tag.
        dest.writeValue(this.enableShowcover);
        dest.writeString(this.summary);
        dest.writeString(this.articleLink);
        dest.writeString(this.materialLink);
        dest.writeValue(this.enableUserview);
        dest.writeValue(this.enableShare);
        dest.writeString(this.sourceType);
        dest.writeString(this.authorityType);
        dest.writeString(this.templateType);
        dest.writeValue(this.enableShowresult);
        dest.writeString(this.status);
        dest.writeValue(this.countBrowse);
        dest.writeString(this.coverFilename);
        dest.writeString(this.corpCode);
        dest.writeValue(this.createTime);
        dest.writeString(this.createBy);
        dest.writeValue(this.lastModifyTime);
        dest.writeString(this.lastModifyBy);
        dest.writeValue(this.optTime);
        // Serialized as a whole HashMap; the constructor casts the object returned by
        // readSerializable back to HashMap.
        dest.writeSerializable(this.extMap);
        dest.writeStringList(this.tagIds);
        dest.writeString(this.tagName);
        dest.writeStringList(this.questionIds);
        dest.writeValue(this.usageCount);
        dest.writeString(this.text);
        dest.writeString(this.coverImageUrl);
    }

    /**
     * Leaves every field null except extMap, which its field initializer sets to an empty map.
     */
    public TmcMaterialInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Each read must line up with
     * the matching write, so a Parcel from a writer with a different order yields mixed-up fields
     * or failing casts.
     */
    protected TmcMaterialInfo(Parcel in) {
        this.materialId = in.readString();
        this.keyword = in.readString();
        this.materialTitle = in.readString();
        this.author = in.readString();
        this.coverStorefileid = in.readString();
        // The class loader argument only matters for custom Parcelable values; every value read
        // here with readValue is a platform wrapper type.
        this.enableShowcover = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.summary = in.readString();
        this.articleLink = in.readString();
        this.materialLink = in.readString();
        this.enableUserview = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.enableShare = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sourceType = in.readString();
        this.authorityType = in.readString();
        this.templateType = in.readString();
        this.enableShowresult = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.status = in.readString();
        this.countBrowse = (Long) in.readValue(Long.class.getClassLoader());
        this.coverFilename = in.readString();
        this.corpCode = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.createBy = in.readString();
        this.lastModifyTime = (Long) in.readValue(Long.class.getClassLoader());
        this.lastModifyBy = in.readString();
        this.optTime = (Long) in.readValue(Long.class.getClassLoader());
        // The unchecked cast relies on writeToParcel having serialized a HashMap at this position.
        this.extMap = (HashMap<String, Object>) in.readSerializable();
        this.tagIds = in.createStringArrayList();
        this.tagName = in.readString();
        this.questionIds = in.createStringArrayList();
        this.usageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        this.coverImageUrl = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances when unparceling.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls for typed-array reads.
     */
    public static final Parcelable.Creator<TmcMaterialInfo> CREATOR = new Parcelable.Creator<TmcMaterialInfo>() {
        @Override
        public TmcMaterialInfo createFromParcel(Parcel source) {
            return new TmcMaterialInfo(source);
        }

        @Override
        public TmcMaterialInfo[] newArray(int size) {
            return new TmcMaterialInfo[size];
        }
    };
}
