/*
 * Holds one row of the NetTaskBuffer cache table: a result string keyed by label and param, an
 * optional remark, and the time it was saved.
 */
package com.hk.alsalia.db;

/**
 * 类说明：网络缓存数据表数据对象
 */
public class NetTaskBuffer {
	/** 主键 */
	public Integer id;
	/** 标识 */
	public String label;
	/** 参数 */
	public String param;
	/** 结果 */
	public String result;
	/** 备注 */
	public String remark;
	public Long time;
	public NetTaskBuffer()
	{
		
	}
	public NetTaskBuffer(String label,String param,String result)
	{
		this.label=label;
		this.param=param;
		this.result=result;
	}
}
