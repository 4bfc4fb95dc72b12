/*
 * Holds one indicator entry as a mutable bean. It carries content text, picture and id; a link
 * with its text, file URL and display flag; a type code, name and type string; a version; picture
 * URLs and a page name color for the header, banner and menu; and a nested ScreenInfo. Every field
 * starts at null or 0, changes only through its setter, and is never validated. equals and
 * hashCode decide identity from the content, link, type and version fields, with equals also
 * comparing screenInfo, while toString prints every field.
 */
package com.ixrerix.times.model;

public class IndicatorInfo {
    private String contentPic;
    private String contentText;
    private int contentId;
    private String version;
    private String typeCode;
    private int fluidType;
    /**
     * An int flag rather than a boolean; this class gives its values no meaning and only stores,
     * compares and prints them.
     */
    private int isDisplayHref;
    private String hrefText;
    private String hrefFileUrl;
    private String typeName;

    public String getHeadBgPicUrl() {
        return headBgPicUrl;
    }

    public void setHeadBgPicUrl(String headBgPicUrl) {
        this.headBgPicUrl = headBgPicUrl;
    }

    public String getPageNameColor() {
        return pageNameColor;
    }

    public void setPageNameColor(String pageNameColor) {
        this.pageNameColor = pageNameColor;
    }

    /**
     * These three fields and the three menu picture fields declared further down are left out of
     * equals and hashCode, so two entries that differ only in styling compare equal and hash
     * alike.
     */
    private String headBgPicUrl;
    private String pageNameColor;
    private String bannerBgPicUrl;

    public String getMenuScreenStayPicUrl() {
        return menuScreenStayPicUrl;
    }

    public void setMenuScreenStayPicUrl(String menuScreenStayPicUrl) {
        this.menuScreenStayPicUrl = menuScreenStayPicUrl;
    }

    public String getMenuCheckedPicUrl() {
        return menuCheckedPicUrl;
    }

    public void setMenuCheckedPicUrl(String menuCheckedPicUrl) {
        this.menuCheckedPicUrl = menuCheckedPicUrl;
    }

    public String getMenuPicUrl() {
        return menuPicUrl;
    }

    public void setMenuPicUrl(String menuPicUrl) {
        this.menuPicUrl = menuPicUrl;
    }

    public String getBannerBgPicUrl() {
        return bannerBgPicUrl;
    }

    public void setBannerBgPicUrl(String bannerBgPicUrl) {
        this.bannerBgPicUrl = bannerBgPicUrl;
    }

    private String menuPicUrl;
    private String menuCheckedPicUrl;
    private String menuScreenStayPicUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getFluidType() {
        return fluidType;
    }

    public void setFluidType(int fluidType) {
        this.fluidType = fluidType;
    }

    public int getIsDisplayHref() {
        return isDisplayHref;
    }

    public void setIsDisplayHref(int isDisplayHref) {
        this.isDisplayHref = isDisplayHref;
    }

    public String getHrefText() {
        return hrefText;
    }

    public void setHrefText(String hrefText) {
        this.hrefText = hrefText;
    }

    public String getHrefFileUrl() {
        return hrefFileUrl;
    }

    public void setHrefFileUrl(String hrefFileUrl) {
        this.hrefFileUrl = hrefFileUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private String type;
    /**
     * Part of equals through ScreenInfo.equals but not of hashCode; equal objects still get equal
     * hashes, and entries that differ only here share a hash.
     */
    private ScreenInfo screenInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public void setScreenInfo(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }


    public String getContentPic() {
        return contentPic;
    }

    public void setContentPic(String contentPic) {
        this.contentPic = contentPic;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of any subclass never equals a
        // plain IndicatorInfo, and the check stays symmetric whichever side calls it.
        if (o == null || getClass() != o.getClass()) return false;

        IndicatorInfo that = (IndicatorInfo) o;

        // Each string check is null-safe: two nulls match, a null against a non-null fails, and
        // otherwise String.equals decides; the first mismatch returns false without checking the
        // rest.
        if (contentPic != null ? !contentPic.equals(that.contentPic) : that.contentPic != null) return false;
        if (contentText != null ? !contentText.equals(that.contentText) : that.contentText != null) return false;
        if (typeCode != null ? !typeCode.equals(that.typeCode) : that.typeCode != null) return false;
        if (hrefText != null ? !hrefText.equals(that.hrefText) : that.hrefText != null) return false;
        if (hrefFileUrl != null ? !hrefFileUrl.equals(that.hrefFileUrl) : that.hrefFileUrl != null) return false;
        if (typeName != null ? !typeName.equals(that.typeName) : that.typeName != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        // The three int fields compare by value.
        if (this.contentId != that.contentId) return false;
        if (this.fluidType != that.fluidType) return false;
        if (this.isDisplayHref != that.isDisplayHref) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        // The last check returns its own result, so screenInfo decides once everything above has
        // matched; a null screenInfo matches only another null.
        return screenInfo != null ? screenInfo.equals(that.screenInfo) : that.screenInfo == null;
    }

    /**
     * Built from the fields equals compares, except screenInfo, so equal entries share a hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, with a null
        // counting as 0, and int overflow simply wraps. For example, with every string null,
        // contentId 5 and the other ints 0, result stays 0 until contentId, then becomes 5, 155
        // after fluidType, 4805 after isDisplayHref and 148955 after type.
        int result = contentPic != null ? contentPic.hashCode() : 0;
        result = 31 * result + (contentText != null ? contentText.hashCode() : 0);
        result = 31 * result + (typeCode != null ? typeCode.hashCode() : 0);
        result = 31 * result + (hrefText != null ? hrefText.hashCode() : 0);
        result = 31 * result + (hrefFileUrl != null ? hrefFileUrl.hashCode() : 0);
        result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + contentId;
        result = 31 * result + fluidType;
        result = 31 * result + isDisplayHref;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals, this lists every field declared here, including the styling ones and
        // screenInfo; a null string prints as 'null' inside the quotes.
        return "IndicatorInfo{" +
                "contentPic='" + contentPic + '\'' +
                ", contentText='" + contentText + '\'' +
                ", contentId=" + contentId +
                ", version='" + version + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", fluidType=" + fluidType +
                ", isDisplayHref=" + isDisplayHref +
                ", hrefText='" + hrefText + '\'' +
                ", hrefFileUrl='" + hrefFileUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                ", headBgPicUrl='" + headBgPicUrl + '\'' +
                ", bannerBgPicUrl='" + bannerBgPicUrl + '\'' +
                ", menuPicUrl='" + menuPicUrl + '\'' +
                ", menuCheckedPicUrl='" + menuCheckedPicUrl + '\'' +
                ", menuScreenStayPicUrl='" + menuScreenStayPicUrl + '\'' +
                ", pageNameColor='" + pageNameColor + '\'' +
                ", screenInfo=" + screenInfo +
                ", type='" + type + '\'' +
                '}';
    }
}
