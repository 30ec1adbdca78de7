package app.lotto;

import com.google.gson.annotations.SerializedName;

/**
 * 廣告宣傳資訊類別
 */
public class CampaignInfo {

    /** 流水號 */
    @SerializedName("sno")
    public String sno;
    /** 適用條件 */
    @SerializedName("apply_type")
    public String applyType;
    /** 排序 */
    @SerializedName("sort")
    public String sortNo;
    /** 標題 */
    @SerializedName("title")
    public String newsTitle;
    /** 連結網址 */
    @SerializedName("url")
    public String newsUrl;
    /** 生效日期 */
    @SerializedName("eff_dt")
    public String effDate;
    /** 結束日期 */
    @SerializedName("end_dt")
    public String endDate;
    /** 類型 */
    @SerializedName("news_type")
    public String newsType;
    /** 緯度 */
    @SerializedName("lat")
    public double latitude;
    /** 經度 */
    @SerializedName("lon")
    public double longitude;
    /** 投注站地址 */
    @SerializedName("s_addr")
    public String storeAddress;
    /** 距離 */
    @SerializedName("dis")
    public double distance;
    /** 顯示旗標 */
    @SerializedName("show_flag")
    public String showFlag;
    /** 已讀旗標 */
    @SerializedName("read_flag")
    public String readFlag;
    /** 廣告內容 */
    @SerializedName("camp_content")
    public String campContent;
    /** 數據顯示方式 */
    @SerializedName("show_type")
    public String showType;
    /** 投注站名稱 */
    @SerializedName("s_name")
    public String storeName;
}
