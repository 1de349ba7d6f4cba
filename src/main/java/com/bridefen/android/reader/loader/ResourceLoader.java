/*
 * Makes a resource ready to play and hands it to a FileCallback, choosing the source from the
 * display mode and cache mode of PageLayoutState. With cache mode 1, the file at the base path is
 * decrypted by FileCrypto into StoragePaths.cacheDir unless a cached copy already exists. Display
 * mode 1 always plays from the base path. Other modes play from the cache directory or, without
 * caching, from an asset descriptor.
 */
package com.bridefen.android.reader.loader;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.mainfile.FileCallback;

import java.io.File;
import java.io.IOException;

public class ResourceLoader {
	
	/**
	 * targetPage is passed unchanged to whichever callback method runs.
	 */
	public void prepareResource(Context context,PageLayoutState layoutState,String resourceId,FileCallback callback,int targetPage){
		if(layoutState.getDisplayMode() == 1){
			if(layoutState.getCacheMode() == 1){
				// decrypt into the cache directory once
				File f = new File(StoragePaths.cacheDir+resourceId);
				if(!f.exists()){
						FileCrypto.decryptFile(context,layoutState.getDisplayMode(), layoutState.getCacheKey(), layoutState.getBasePath()+resourceId,StoragePaths.cacheDir+resourceId);
				}
				// After decryption the callback still receives the base path, not the cache
				// directory.
				callback.playFile(layoutState.getBasePath(),resourceId,targetPage);
			}else{
				callback.playFile(layoutState.getBasePath(),resourceId,targetPage);
			}
		}else{
			if(layoutState.getCacheMode() == 1){
				File f = new File(StoragePaths.cacheDir+resourceId);
				if(!f.exists()){
						FileCrypto.decryptFile(context,layoutState.getDisplayMode(), layoutState.getCacheKey(), layoutState.getBasePath()+resourceId,StoragePaths.cacheDir+resourceId);
				}
				// Here the decrypted copy in the cache directory is what gets played.
				callback.playFile(StoragePaths.cacheDir,resourceId,targetPage);
			}else{
				AssetFileDescriptor afd = openAsset(context,resourceId); 
				// The descriptor may be null when the asset could not be opened, and the callback
				// receives it as is.
				callback.playDescriptor(afd,targetPage);
			}
		}
	}
	
	public AssetFileDescriptor openAsset(Context context,String resourceId){
		AssetManager assetManager = context.getAssets();
		AssetFileDescriptor afd = null;
        try {
            // openFd throws IOException for a missing asset or one stored compressed; that
            // exception is printed and null is returned.
            afd = assetManager.openFd(resourceId);
		} catch (IOException e) {
			e.printStackTrace();
		}
        return afd;
	}
}
