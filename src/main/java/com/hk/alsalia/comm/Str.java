/*
 * Holds string constants used as key names in request and reply JSON, so callers share one
 * spelling for each field. Several constant names differ from their values: UserPhone is
 * "MobileTel", IsSuccess is "IsOK" and Message is "Msg". So the value, not the constant's name, is
 * the key text. Each member is a public static final String with no behavior.
 */
package com.hk.alsalia.comm;

/**
 * 访问网络使用的各种编码</br>
 * 包括：访问参数、返回参数编码
 */
public class Str {

	// 请求编码
	//APIKey
	public static final String APIKey = "APIKey";
	//通讯编码密钥
	public static final String SessionKey = "SessionKey";
	//接口层访问参数
	public static final String Param = "Param";
	//模块码 
	public static final String ModuleCode = "ModuleCode";
	//模块明细
	public static final String ModuleDetail = "ModuleDetail";
	//原项第四级模块子码
	public static final String ModuleGrandson = "ModuleGrandson";
	//分页起始值
	public static final String IndexStart = "IndexStart";
	//分页结束值
	public static final String IndexEnd = "IndexEnd";
	//查询参数
	public static final String SqlFilter = "SqlFilter";
	//用户编码
	public static final String UserCode = "UserCode";
	//用户新密码
	public static final String UserNewPassword = "NewPassword";
	// 账号
	public static final String Label = "label";
	
	// 服务返回编码
	public static final String ErrCode = "ErrCode";
	//返回的服务信息
	public static final String Message = "Msg";

	// 设备标识
	public static final String IMEI = "IMEI";
	//查询结果集mapList
	public static final String list = "list";
	//总条数totalCount
	public static final String totalCount = "totalCount";

	
	//更新相关
		public static final String Update_MobileType = "MobileType";
		public static final String Update_VersionNo = "VersionNo";
		public static final String Update_VerContent = "VerContent";
		public static final String Update_UpdateDTM = "UpdateDTM";
		//检查用户
		public static final String IsAsk = "IsAsk";
		public static final String IsCut = "IsCut";
	
	//单据id
	public static final String BillNo = "BillNo";
	//消息模块中,消息标识
	public static final String msgList = "msgList";
	
	
	
// 会员相关--------------------------------------------
	public static final String IsSuccess = "IsOK";
	//会员参数
	public static final String UserID = "UserID";
	public static final String UserName = "UserName";
	public static final String CompanyName = "CompanyName";
	public static final String CompanyID = "CompanyID";
	/**
	 * UserPhone and Address_Phone below both hold "MobileTel", so a reader keyed by either
	 * constant reads the same field.
	 */
	public static final String UserPhone = "MobileTel";
	public static final String UserPassword = "UserPassword";
	public static final String UserCardCode = "VipCardCode";
	public static final String UserAllowUsed = "AllowUsed";
	public static final String UserBalance = "RemainAmount";
	public static final String UserRewards = "RemainIntegral";
	/**
	 * PayPassword is a separate key from both UserPassword and UserNewPassword's "NewPassword".
	 */
	public static final String UserPayPassword = "PayPassword";
	public static final String UserEmail = "Email";
	//地址相关
	public static final String Address_Name = "Name";
	/**
	 * Same text as UserPhone, but the two are separate constants, so changing one value leaves the
	 * other as it was.
	 */
	public static final String Address_Phone = "MobileTel";
	public static final String Address_Province_Name = "Province";
	public static final String Address_City_Name = "City";
	/**
	 * The district has two keys, AreaId for its value and Area for its name, while province and
	 * city have only a name key.
	 */
	public static final String Address_District_Value = "AreaId";
	public static final String Address_District_Name = "Area";
	public static final String Address_Street = "Address";
	public static final String Address_AddressId = "AddressId";
	public static final String Address_IsDefault = "IsDefault";
	//卡券相关
	public static final String Card_ID = "CardTypeID";
	public static final String Card_Code = "CardTypeCode";
	public static final String Card_Title = "CardTypeName";
	public static final String Card_Type = "CardTypeValue";
	public static final String Card_TrackCode = "TrackCode";
	/**
	 * The key text differs from the constant names here: Card_ImageURL is "Pic" and Card_FaceValue
	 * is "ParValueOfPublish".
	 */
	public static final String Card_ImageURL = "Pic";
	public static final String Card_FaceValue = "ParValueOfPublish";

}
