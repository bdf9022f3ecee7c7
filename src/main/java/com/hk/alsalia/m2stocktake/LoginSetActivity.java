/*
 * Lets the user edit the API key and service address, writing non-empty values to Config and
 * preferences, and can open the apk address on the server through an ACTION_VIEW intent.
 */
package com.hk.alsalia.m2stocktake;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hk.calnovan.task.Config;
import com.hk.alsalia.comm.UtilPre;

public class LoginSetActivity extends BaseActivity implements View.OnClickListener{
	EditText vApikey;
	EditText vServiceURL;
	Button btBack,btSave,btUpdateVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_set);
		vApikey=(EditText)findViewById(R.id.login_set_apikey);
		vServiceURL=(EditText)findViewById(R.id.login_set_service_url);
		btBack=(Button)findViewById(R.id.login_set_back);
		btSave=(Button)findViewById(R.id.login_set_save);
		btUpdateVersion=(Button)findViewById(R.id.login_set_update);
		//加载事件
		btSave.setOnClickListener(this);
		btBack.setOnClickListener(this);
		btUpdateVersion.setOnClickListener(this);
		//初始化参数
		ini();
	}

	private void ini(){
		// The fields are filled from Config and, when non-empty, written straight back to
		// preferences, so the current Config values are persisted even without pressing Save.
		vApikey.setText(Config.APIKey);
		vServiceURL.setText(Config.URLServer);
		if(!isNull(vApikey)){
			Config.APIKey=getStr(vApikey);
			UtilPre.save(this,UtilPre.ParamName.APIKey, Config.APIKey);
		}
		if(!isNull(vServiceURL)){
			Config.URLServer=getStr(vServiceURL);
			UtilPre.save(this,UtilPre.ParamName.ServiceURL, Config.URLServer);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_set_back:
			finish();
			break;
		case R.id.login_set_save:
			//apikey
			if(!isNull(vApikey)){
				Config.APIKey=getStr(vApikey);
				UtilPre.save(this,UtilPre.ParamName.APIKey, Config.APIKey);
			}
			//serviceURL
			if(!isNull(vServiceURL)){
				Config.URLServer=getStr(vServiceURL);
				UtilPre.save(this,UtilPre.ParamName.ServiceURL, Config.URLServer);
				// iniURL rebuilds the request addresses from the new URLServer.
				Config.iniURL("/api/BDS/");
			}
			//成功保存
			if(!isNull(vApikey)&&!isNull(vServiceURL)){
				// The success toast needs both fields; an empty field leaves its previous value in
				// place without a message.
				toast("成功保存!");
			}
			break;
		case R.id.login_set_update:
			if(!isNull(vServiceURL)){
				Config.URLServer=getStr(vServiceURL);
				UtilPre.save(this,UtilPre.ParamName.ServiceURL, Config.URLServer);
				Config.iniURL("/api/BDS/");
			}
			// The address is handed to whatever app handles ACTION_VIEW for it, unlike the in-app
			// download on the login and main screens.
			Uri uri = Uri.parse(Config.URLServer+"/res/app/"+"HKStocktake.apk");  
	        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
	        startActivity(it);
			break;
		default:
			break;
		} 
		
	}

}
