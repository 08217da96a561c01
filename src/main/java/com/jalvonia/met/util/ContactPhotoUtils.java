/*
 * Reads contact photos, starts the camera, crop and gallery activities for a new avatar, saves the
 * returned bitmaps as JPEG files, and writes them into the contacts provider. Two static fields
 * link the steps. startCamera sets photoFile; saveIconFromIntent reuses it; setContactPhoto
 * deletes it. startGalleryPick records placeholder MediaStore rows in pendingUris, and
 * setContactPhoto and saveContactIcon delete them. Callers must match the request codes these
 * methods pass to startActivityForResult in their activity results.
 */
package com.jalvonia.met.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.calllog.GroupContactHelper;
import com.jalvonia.met.event.HeadPhotoEvent;
import com.jalvonia.met.model.UserInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class ContactPhotoUtils {
	
	/** 
	 * 获取头像
	 * @return Returns 返回bitmap的联系人图标,如果没有，则返回null
	 */
	public static Bitmap getContactPhoto(Context context, int identity) {
		ContentResolver resolver = context.getContentResolver();
		// The int id is widened to long because withAppendedId takes a long.
		long contactID = identity;

		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
		// With no photo the stream is null and no bitmap is decoded, so callers must handle a null
		// bitmap.
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
		Bitmap contactPhoto = input == null ? null : BitmapFactory.decodeStream(input);
		if (contactPhoto != null) {
			return contactPhoto;
		} else {
			return null;
		}
	}
	
	/**
	 * 获取联系人Uri
	 */
	public static Uri getContactUri(int identity) {
		long contactID = identity;
		
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
		return uri;
	}
	/** 保存方法 */
    public static String saveIconFromIntent(Intent data){
		ByteArrayInputStream is;
		FileOutputStream fs = null;
		BufferedOutputStream os = null;
    	try {
	      if(data != null) {
	        // An intent with no extras makes the next line throw a NullPointerException; the catch
	        // below turns that into a null return.
	        Bundle extras = data.getExtras();
	        Bitmap photo = extras.getParcelable("data");
	        if(photo != null) {
	          ByteArrayOutputStream stream = new ByteArrayOutputStream();
	          // Quality 100 keeps the most JPEG detail; the bytes are then copied to disk in 1 KB
	          // chunks.
	          photo.compress(CompressFormat.JPEG, 100, stream);
	          byte[] photoBytes = stream.toByteArray();
	          //将图片保存到本地
	          	byte[] b = new byte[1024];  
	  		    int len = 0;
	  		    // Reuses the file chosen by startCamera when there is one, so the cropped image
	  		    // overwrites the camera image at that path; otherwise it picks a new time-stamped
	  		    // name.
	  		    if(photoFile == null){
	  		    	photoFile = new File(Environment.getExternalStorageDirectory() + "/met", "ICON_" + System.currentTimeMillis() + ".jpg"); // 保存图片的目录
	  		    }
				if(!photoFile.getParentFile().exists()){
					photoFile.getParentFile().mkdirs();
				}
				is = new ByteArrayInputStream(photoBytes);  
		        fs = new FileOutputStream(photoFile);  
		        os = new BufferedOutputStream(fs);  
		        while ((len = is.read(b)) != -1) {  
		            os.write(b, 0, len);  
		        }  
    			// Records the saved path in the application before the stream is flushed.
    			MyApplication.setUserAccount(photoFile.toString());
		        os.flush();  
		        is.close();  
		        fs.close();  
		        os.close();  
	        }
	      }
    	}catch(Exception e){
	    	e.printStackTrace();
	    	return null;
	    }finally{
	    	// Runs on both success and failure; closing a stream that is already closed is
	    	// harmless here, because closeQuietly ignores the IOException.
	    	closeQuietly(os);
	    	closeQuietly(fs);
	    }
      return photoFile == null ? null : photoFile.toString();
    }
    
    /**
     * Accepts null and swallows IOException, so that cleanup in a finally block cannot replace the
     * original exception or return value.
     */
    private static void closeQuietly(Closeable c) {
    	if (c != null) {
    		try {
    			c.close();
    		} catch (IOException e) {
    		}
    	}
    }
    
    /**
     * State shared by startCamera, saveIconFromIntent and setContactPhoto; it stays set until
     * setContactPhoto deletes the file and resets it to null.
     */
    public static File photoFile;
    /**
     * Works only when external storage is mounted: it makes the met directory if needed and asks
     * the camera app to write the full picture to photoFile through EXTRA_OUTPUT, with request
     * code 5004.
     */
    @SuppressLint("NewApi") public static void startCamera(Activity ctx){
    	String storageState = Environment.getExternalStorageState();        
    	if(storageState.equals(Environment.MEDIA_MOUNTED)){//判断SD卡是否可用
    		photoFile = new File(Environment.getExternalStorageDirectory() + "/met", "ICON_" + System.currentTimeMillis() + ".jpg"); // 保存图片的目录
	    	if(!photoFile.getParentFile().exists()){
				photoFile.getParentFile().mkdirs();
			}
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));  
            ctx.startActivityForResult(intent, 5004);        
    	}else{        
    		// When storage is not mounted, only a toast is shown and photoFile keeps its previous
    		// value.
    		Toast.makeText(ctx, "sorry, SD card is not mounted, can't take Pictures!", Toast.LENGTH_LONG).show();
    	}        
    }
    
    /**
     * Asks for a square 120x120 crop, and return-data makes the cropped bitmap come back in the
     * "data" extra that saveIconFromIntent and setContactPhoto read; the request code is 5003.
     */
    public static void cropImage(Activity ctx,Uri uri){
    	Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切的截图 宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        ctx.startActivityForResult(intent, 5003);
    }
    
    /**
     * Inserts an empty JPEG row into MediaStore, named from the current time, into external
     * storage when it is mounted and internal storage otherwise, and then opens a picker for any
     * image with request code 5002.
     */
    public static void startGalleryPick(Activity ctx){
    	String storageState = Environment.getExternalStorageState();
    	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                java.util.Locale.CHINA);
    	long now = System.currentTimeMillis();
    	String date = sDateFormat.format(new java.util.Date(now));
    	ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, date);
        values.put(Media.DATE_TAKEN, now);
        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(ImageColumns.ORIENTATION,"0");
        Uri photoUri = null;
    	if(storageState.equals(Environment.MEDIA_MOUNTED)){
    		photoUri = ctx.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        }else{
            photoUri = ctx.getContentResolver().insert(Media.INTERNAL_CONTENT_URI, values);
        }
    	// The inserted row's URI is saved so that later cleanup can delete the placeholder.
    	pendingUris.add(photoUri.toString());
    	Intent filesActionsIntent = new Intent();
		filesActionsIntent.setType("image/*");
		filesActionsIntent.setAction(Intent.ACTION_GET_CONTENT);
		ctx.startActivityForResult(filesActionsIntent, 5002);
    }
    
    /**
     * Deletes every recorded placeholder row and then empties the list, so a row is never deleted
     * twice.
     */
    private static void deletePendingUris(Context mContext){
    	for(int i=0;i < pendingUris.size();i++){
    		Uri uri = Uri.parse(pendingUris.get(i));
    		mContext.getContentResolver().delete(uri, null, null);
    	}
    	pendingUris.clear();
    }
    
    /**
     * Shared between startGalleryPick, which adds URIs, and deletePendingUris, which removes them.
     */
    private static List<String> pendingUris = new ArrayList<String>();
    /**
     * keyCode must be a numeric contact id, because Integer.parseInt throws before the try block.
     * The cropped bitmap is stored as JPEG bytes on the contact's raw contact: an existing photo
     * row is updated, otherwise a new row is inserted.
     */
    public static void setContactPhoto(Context ctx,Intent msg,String keyCode){
    	int contactId = Integer.parseInt(keyCode);
    	long id = GroupContactHelper.getRawContactId(ctx.getContentResolver(), contactId);
    	boolean hasPhoto = ContactPhotoUtils.hasContactPhoto(ctx,keyCode);//判断是否有原始照片
    	// With a null intent nothing is written and the cleanup in finally is skipped too.
    	if (msg != null) {  
            try {
                Bundle extras = msg.getExtras();
                Bitmap photo = extras.getParcelable("data");
                if (photo != null) {  
                	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
                    photo.compress(CompressFormat.JPEG, 100, baos);  
                    byte[] photo1 = baos.toByteArray(); 			// 图片的字节数据
                    if(hasPhoto == true){//之前已经设置过头像，采取更新策略
                    	ContentValues values = new ContentValues();
            			values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo1);     
            			// Matches only the photo data row of that raw contact, so other data such
            			// as the name or numbers is left alone.
            			String where = ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?";
            			String[] photoRow = new String[] { id + "", ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE };   
            			ctx.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, photoRow);
                    }else{//原来没有头像，采取插入策略
                    	ContentValues values = new ContentValues();   
                    	values.put(ContactsContract.Data.RAW_CONTACT_ID, id);// 指定添加照片须要知道添加照片的raw_contact_id，就是名字的id   
                    	values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                    	values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo1);  
                    	ctx.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values); 
                    }
                }  
            } catch (Exception e) {  
            	e.printStackTrace();
            }finally{
                // Cleanup runs whether the write worked or failed: the camera file is deleted,
                // photoFile is reset, and the placeholders are removed.
                if(ContactPhotoUtils.photoFile != null){
            		ContactPhotoUtils.photoFile.delete();
            		ContactPhotoUtils.photoFile=null;
            	}
            	ContactPhotoUtils.deletePendingUris(ctx);
            }
    	}
    }
    
    /**
     * Saves photo as ICON_<user id>.jpg in the app cache directory and records the path. When
     * source is 0, it writes the same bytes to the same path a second time. Then it always posts
     * HeadPhotoEvent(0) and removes the pending placeholder rows. Exceptions are swallowed without
     * logging.
     */
    public static void saveContactIcon(Context ctx,Bitmap photo,UserInfo userInfo,int source) {
		ByteArrayInputStream is;
		FileOutputStream fs = null;
		BufferedOutputStream os = null;
        try {
	        if(photo != null) {
	          ByteArrayOutputStream stream = new ByteArrayOutputStream();
	          photo.compress(CompressFormat.JPEG, 100, stream);
	          byte[] photoBytes = stream.toByteArray();
	          //将图片保存到本地
	          	byte[] b = new byte[1024];  
	  		    int len = 0;
				// The name depends only on the user id, so a later save for the same user replaces
				// the earlier file.
				File file = new File(ctx.getCacheDir().getPath(), "ICON_" + userInfo.getId() + ".jpg");
				if(!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
				}
				is = new ByteArrayInputStream(photoBytes);  
		        fs = new FileOutputStream(file);  
		        os = new BufferedOutputStream(fs);  
		        while ((len = is.read(b)) != -1) {  
		            os.write(b, 0, len);  
		        }
				MyApplication.setUserAccount(file.toString());
		        os.flush();  
		        is.close();  
		        fs.close();  
		        os.close();
	        }
	      }catch(Exception e){
	    	
	    }finally{
	    	closeQuietly(os);
	    	closeQuietly(fs);
	    }
        // The second pass builds the same path from the same bitmap, so the file's final contents
        // match the first pass.
        if(source == 0){
        	try {
    	        if(photo != null) {
    	          ByteArrayOutputStream stream = new ByteArrayOutputStream();
    	          photo.compress(CompressFormat.JPEG, 100, stream);
    	          byte[] photoBytes = stream.toByteArray();
    	          //将图片保存到本地
	          	 byte[] b = new byte[1024];  
	  		    int len = 0;
				File file = new File(ctx.getCacheDir().getPath(), "ICON_" + userInfo.getId() + ".jpg");
				if(!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
				}
				is = new ByteArrayInputStream(photoBytes);  
		        fs = new FileOutputStream(file);  
		        os = new BufferedOutputStream(fs);  
		        while ((len = is.read(b)) != -1) {  
		            os.write(b, 0, len);  
		        }
				MyApplication.setUserAccount(file.toString());
		        os.flush();  
		        is.close();  
		        fs.close();  
		        os.close();
    	        }
        	}catch(Exception e){
          
        	}finally{
        		closeQuietly(os);
        		closeQuietly(fs);
        	}
        }

    	// Posted even when photo is null or the write failed, so subscribers must not assume a new
    	// file exists.
    	EventBus.getDefault().post(new HeadPhotoEvent(0));
        ContactPhotoUtils.deletePendingUris(ctx);
    }
    
    /**
     * Returns true only when the contact's first data row has a non-empty PHOTO_ID; a contact with
     * no data rows gives false.
     */
    public static boolean hasContactPhoto(Context ctx,String keyCode){
    	String photoId = null;                  /* 获取联系人头像ID  */
        // Matches the contact's data rows (name, photo and so on), whether or not it has a phone number.
        Cursor cur_photo_id = ctx.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + "= ?", new String[]{keyCode}, null);
        if (cur_photo_id.moveToFirst()) {
        	// Only the first row is read; PHOTO_ID comes from the contact, so every data row
        	// carries the same value.
        	photoId = cur_photo_id.getString(cur_photo_id.getColumnIndex(Phone.PHOTO_ID));
    	}
        if(cur_photo_id != null){
     	   cur_photo_id.close();
     	}
      // A null id comes from either no rows or a null column value; both count as no photo.
      if("".equals(photoId) || photoId == null){
    	  return false;
      }else{
    	  return true;
      }
    }
}
