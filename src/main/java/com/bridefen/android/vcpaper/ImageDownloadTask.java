/*
 * Fetches the image for a page element off the main thread and then shows it. doInBackground
 * stores the target path (image dir plus "/" plus newsId) in owner.imagePath, skips the download
 * when that file already exists, and maps failures to a result code. onPostExecute runs on the
 * main thread and passes the code to showResult. On 0, showResult records the path in the element
 * and then either sets the bitmap on the owner's image view or calls owner.attach. The owner's
 * context, layout, style and layoutView must be set before execute.
 */
package com.bridefen.android.vcpaper;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.bridefen.android.AppConfig;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.reader.loader.PageImageLoader;

import java.io.File;

class ImageDownloadTask extends AsyncTask<String, Void, Integer> {

	final PaperImgLayoutItem owner;

	private ProgressDialog progressDialog = null;

	ImageDownloadTask(PaperImgLayoutItem owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Result 0 means the file is already there or the download call returned without throwing.
		int result = 0;
		ApiClient api = ApiClient.getInstance(owner.context);
		try {
			// 执行网络访问，比较耗时的操作
			owner.imagePath = AppConfig.getImageDir(owner.context)+ "/" + owner.elementData.getChapterInfo().getNewsId();
			
			File bmpfile = new File(owner.imagePath);
			if (bmpfile.exists() && bmpfile.isFile()) {
				// 图片已下载完成
				result = 0;
			} else {
				// 下载图片
				
				if (!new File(AppConfig.getImageDir(owner.context)).exists()) {
					new File(AppConfig.getImageDir(owner.context)).mkdirs();
				}
				
				String url = AppConfig.getImageDir(owner.context)+ "/" + owner.elementData.getChapterInfo().getNewsId();
				
				// Removes anything left at the target path before the download writes to it.
				if(new File(url).exists()){
					new File(url).delete();
				}
				
				System.out.println("??");
				// A null or empty URL downloads nothing yet still returns 0, so showResult runs
				// for a file that may be absent.
				if(owner.elementData.getUrl()==null||owner.elementData.getUrl().length()==0){
					
				}else{
					System.out.println("??"+owner.elementData.getUrl() + "  "+ url);
					api.downloadFile(owner.context, owner.elementData.getUrl(),
						url);
				}

			}
		}

		catch (HttpException e) {
			Log.e(PaperImgLayoutItem.TAG, e.getLocalizedMessage());
			// Result codes are 1 for an HTTP "No Signal" message, -1 for other HTTP errors, 2 for
			// API errors, and the exception's own code for VcException.
			result = "No Signal".equalsIgnoreCase(e.getMessage()) ? 1 : -1;
		} catch (ApiException e) {
			Log.e(PaperImgLayoutItem.TAG, e.getLocalizedMessage());
			result = 2;
		} catch (VcException e) {
			result = e.getErrorCode();
		}

		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {// 此方法在主线程执行，任务执行的结果作为此方法的参数返回
		showResult(result);
	}

	protected void showResult(Integer result) {
		System.out.println("picture ..."+owner.imagePath);
		if (result == 0) {
			// 下载图片完成，执行主显示逻辑
			
			owner.elementData.setImagePath(owner.imagePath);
			// In display mode 0 the layout is switched to mode 1 while the bitmap is loaded or
			// attached, then set back to 0; other modes load unchanged.
			if(owner.layout.getDisplayMode()==0){
				System.out.println(";;");
				owner.layout.setDisplayMode(1);
				if (owner.imageView != null) {
					System.out.println("..."+owner.imagePath);
					PageImageLoader imageLoader = new PageImageLoader();
					Bitmap bmp = imageLoader.loadBitmap(owner.layout,
							owner.context, owner.imagePath, owner.style, null);
					if(bmp!=null){
						System.out.println("yyyyyyyyyy");
					}
					owner.imageView.setImageBitmap(bmp);
				} else {
					// 加载图片
					System.out.println("--");
					owner.attach(owner.context, owner.layoutView, owner.layout,
							owner.style);
				}
				owner.layout.setDisplayMode(0);
			}else{
				System.out.println("??");
				if (owner.imageView != null) {
					System.out.println(">>"+ owner.imagePath);
					PageImageLoader imageLoader = new PageImageLoader();
					Bitmap bmp = imageLoader.loadBitmap(owner.layout,
							owner.context, owner.imagePath, owner.style, null);
					if(bmp!=null){
						System.out.println("wwwwwwwwww");
					}
					owner.imageView.setImageBitmap(bmp);
				} else {
					// 加载图片
					System.out.println("<<");
					owner.attach(owner.context, owner.layoutView, owner.layout,
							owner.style);
				}
			}

			// Set only after a zero result; PaperImgLayoutItem.load returns this flag.
			owner.loaded = true;
		} else {
			// No non-zero code leads to any action, so loaded keeps its previous value.
			switch (result) {
			case 1:
				break;

			case -2:
				break;
			case -1:
				break;
			case 2:
				break;
			default:

				break;
			}
		}
	}
}
