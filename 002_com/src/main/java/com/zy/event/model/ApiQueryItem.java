/*
 * Holds one request's project id, body, time and signature; Gson writes projectId under the JSON
 * key project_id.
 */
package com.zy.event.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口请求参数
 */
public class ApiQueryItem {
	@SerializedName("project_id")
	String projectId;
	String body;
	long time;
	String sign;

	public ApiQueryItem(String projectId, String body, long time, String sign) {
		this.projectId = projectId;
		this.body = body;
		this.time = time;
		this.sign = sign;
	}
}
