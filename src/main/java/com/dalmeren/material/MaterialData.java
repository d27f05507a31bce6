/*
 * Describes one downloadable material by id, cover, url, category, title and an orientation type,
 * and is Serializable and Cloneable. getPath derives a local file name from the url and asks
 * FileManager for its location. load hands the item to MaterialDataDownloader and forwards its
 * three callbacks to a LoadListener.
 */
package com.dalmeren.material;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;

import java.io.Serializable;

@Keep
public class MaterialData implements Serializable, Cloneable {
	public static final int WH_TYPE_ALL = -1;
	public static final int WH_TYPE_SHU = 0;
	public static final int WH_TYPE_HENG = 1;
	public static final int WH_TYPE_SQUARE = 2;

	protected String category;

	protected int id;
	protected String cover;
	protected String url;//动态素材地址
	private int whType;//横竖
	private String title;

	public MaterialData(int id, String cover, String url) {
		this.id = id;
		this.cover = cover;
		this.url = url;
	}

	@NonNull
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getCategory() {
		return category;
	}

	public String getCover() {
		return cover;
	}

	public int getId() {
		return id;
	}

	public String getPath() {
		if (TextUtils.isEmpty(url)) return null;
		String suffix = url.substring(url.lastIndexOf(".") + 1);
		String filename = url.hashCode() + "." + suffix;
		return FileManager.get().getResource(filename);
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getWhType() {
		return whType;
	}

	/**
	 * listener is called in every callback, so it must not be null.
	 */
	public void load(final BaseActivity activity, final LoadListener listener) {
		MaterialDataDownloader.getInstance().download(activity, this, new MaterialDataDownloader.DownloadListener() {
			@Override
			public void onSuccess(String path) {
				listener.onComplete(path);
			}

			@Override
			public void onCancel() {
				listener.onCancel2();
			}

			@Override
			public void onProgress(int progress) {
				listener.onProgress2(progress);
			}
		});
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	public interface LoadListener {

		void onComplete(String path);

		void onCancel2();

		void onProgress2(int progress);
	}
}
