/*
 * Base for the API classes. It holds a Context and builds POST form requests for the shop server,
 * each with a User-Agent header and a Cookie header made of device and session values. Subclasses
 * call getBasicFormBuilder with a path, add form parameters and execute the request. The secure
 * variant first loads a bundled certificate and builds an OkHttp client that trusts it.
 */
package com.talveto.zsgandroid.network;

import android.content.Context;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class BaseApi {
	public static final String WEB_BASE_IP = "http://shop.example";
	/**
	 * Both base URLs read the same system property, so when zsg.api is set the plain and secure
	 * bases become the same string; the defaults differ only in scheme.
	 */
	protected static String mBaseUrlSecure = System.getProperty("zsg.api", "https://shop.example/api");
	protected static String mBaseUrl = System.getProperty("zsg.api", "http://shop.example/api");
	protected Context mContext;

	public BaseApi(Context context) {
		mContext = context;
	}

	/**
	 * url is appended to the chosen base, e.g. "/order/list/" is added after the base path. When
	 * isSecure is true and setup succeeds, the request is tagged with context whatever the value
	 * of useTag.
	 */
	protected PostFormBuilder getBasicFormBuilder(Context context, String url,
			boolean isSecure, boolean useTag) {
		String allUrl = mBaseUrl + url;
		PostFormBuilder builder = null;
		// 如果需要https
		if (isSecure) {
			allUrl = mBaseUrlSecure + url;
			SSLSocketFactory sSLSocketFactory = null;
			try {
				// Reads server.cer from the app assets; if the asset is missing, control goes to
				// the IOException handler.
				InputStream ins = mContext.getAssets().open("server.cer");
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				InputStream caInput = new BufferedInputStream(ins);
				X509Certificate ca = (X509Certificate) cf
						.generateCertificate(caInput);
				String alias = ca.getSubjectX500Principal().getName();
				ComFuncs.myLog("cert alias: " + alias);
				// Create a KeyStore containing our trusted CAs
				String keyStoreType = KeyStore.getDefaultType();
				KeyStore keyStore = KeyStore.getInstance(keyStoreType);
				// A KeyStore must be loaded before entries can be added; loading with null creates
				// an empty store, which then holds only this certificate.
				keyStore.load(null, null);
				keyStore.setCertificateEntry("trust", ca);
				// Create a TrustManager that trusts the CAs in our KeyStore
				String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory
						.getInstance(tmfAlgorithm);
				tmf.init(keyStore);
				// Create an SSLContext that uses our TrustManager
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, tmf.getTrustManagers(), null);

				sSLSocketFactory = sslContext.getSocketFactory();
				OkHttpClient okHttpClient = new OkHttpClient.Builder()
						.sslSocketFactory(sSLSocketFactory).build();
				// The client built with the custom socket factory is passed to OkHttpUtils before
				// the request builder is created.
				OkHttpUtils.getInstance(okHttpClient);
				builder = OkHttpUtils.post()
						.addHeader("User-Agent",
								App.getInstance().getUserAgent())
						.addHeader("Cookie", getCookieData(context)).url(allUrl)
						.tag(context);
				return builder;
			} catch (IOException e) {
				ComFuncs.myLog(e.toString());
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
		}
		// Reached for plain requests and after any caught setup failure; in the second case allUrl
		// still holds the secure base.
		builder = OkHttpUtils.post()
				.addHeader("User-Agent", App.getInstance().getUserAgent())
				.addHeader("Cookie", getCookieData(context)).url(allUrl);
		if (useTag) {
			builder = builder.tag(context);
		}
		return builder;
	}

	protected PostFormBuilder getBasicFormBuilder(Context context, String url) {
		return getBasicFormBuilder(context, url, false, true);
	}

	/**
	 * Values are read fresh on each call and joined as name=value pairs separated by "; ", in the
	 * order app_ver, device_type, uuid, cid, device_uuid, area_id.
	 */
	protected static String getCookieData(Context context) {
		return "app_ver=" + App.getInstance().getAppVer()
				+ "; device_type=" + AppConstants.DEVICE_TYPE_ANDROID + "; uuid=" + AppFuncs.getUuid(context)
				+ "; " + "cid=" + AppFuncs.getCid(context)
				+ "; device_uuid=" + App.getInstance().getDeviceUUID() 
				+ "; area_id=" + AppFuncs.getMyAreaId();
	}
}
