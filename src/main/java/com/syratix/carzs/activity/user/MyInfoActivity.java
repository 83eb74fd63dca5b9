/*
 * Shows and edits the signed-in user's profile (head picture, sex, city) and links to the phone,
 * password and logout screens. Each resume reads values from the shared AccountEntity. Edits stay
 * local, as the sex label and a pending cropped head bitmap, until onDestroy compares them with
 * the baseline taken on the first load and, if anything differs, sends one update through
 * saveUpdate. Picking a picture goes from the photo sheet to a camera or picker activity, then
 * onActivityResult decodes, center-crops and rounds the image.
 */
package com.syratix.carzs.activity.user;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PhotoUtil;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.account.UserModifyReply;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.dialog.SheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends HttpActivity implements View.OnClickListener, SheetDialog.SheetItemClickListener {
	
	private TextView myLocationView;
	private ImageView headView;
	private TextView sexView;
	private SheetDialog photoDialog;
	private SheetDialog sexDialog;
	private SheetDialog exitDialog;
	private TextView myMobileView;
	/**
	 * Cropped circular head picked this session. Non-null means onDestroy must upload it. This
	 * activity recycles it when it is replaced or when the activity is destroyed.
	 */
	private Bitmap newHeadBitmap;
	/**
	 * Baseline city and sex, captured on the first updateMyInfo call only, so onDestroy can tell
	 * whether anything changed.
	 */
	private String odCity;
	private Integer odSex;
	/**
	 * Set after the first load so later resumes, such as returning from the location, phone or
	 * password screens, neither reset the baseline nor overwrite a sex the user has just picked.
	 */
	private boolean infoLoaded;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		setTitle(getString(R.string.myInfo));
		
		findViewById(R.id.myHead).setOnClickListener(this);
		findViewById(R.id.mySex).setOnClickListener(this);
		findViewById(R.id.myArea).setOnClickListener(this);
		
		// Only common accounts get clickable phone and password rows, and quick accounts among
		// them also lose the password row; every other account hides the phone section.
		if(AccountEntity.entity().isCommon()){
			findViewById(R.id.myPhone).setOnClickListener(this);
			findViewById(R.id.myPwd).setOnClickListener(this);
			if(AccountEntity.entity().isQuick()){
				findViewById(R.id.myPwd).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.account_phone).setVisibility(View.GONE);
		}
		findViewById(R.id.logout).setOnClickListener(this);
		
		headView = ((ImageView)findViewById(R.id.account_head));
		myLocationView = (TextView)findViewById(R.id.myAreaValue);
		myMobileView = (TextView)findViewById(R.id.myMobile);
		sexView = (TextView)findViewById(R.id.mySexValue);
		
		
		photoDialog = new SheetDialog(this);
        sexDialog = new SheetDialog(this);
        exitDialog = new SheetDialog(this);
        
        photoDialog.setOnItemClickListener(this);
        sexDialog.setOnItemClickListener(this);
        exitDialog.setOnItemClickListener(this);
        
        // All three sheets get the same text color, an empty second argument and two choices;
        // itemDidSelected depends on this order, with index 0 being the first choice.
        int color = R.color.text_color;
        photoDialog.setItems(color , "" ,"拍照","从相册获取");
        sexDialog.setItems(color , "" ,"男","女");
        exitDialog.setItems(color , "" ,"确定退出登录","取消");
	}

	/**
	 * Maps the sex label back to the server value: the first sheet label gives 1 and the second
	 * gives 0. Any other text, such as the prompt shown when no sex is stored, gives null.
	 */
	private Integer getSexValue(){
		String sex = sexView.getText().toString();
		Integer sexValue = null;
		if("男".equals(sex)){
			sexValue = 1;
		}else if("女".equals(sex)){
			sexValue = 0;
		}
		return sexValue;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateMyInfo();
	}
	
	public void updateMyInfo(){
		
		 AccountEntity account = AccountEntity.entity();
		 if(!infoLoaded){
			 odSex = account.getSex();
			 odCity = account.getCurrentCity();
		 }
		 // City and head are refreshed on every resume; the sex label is set only once.
		 myLocationView.setText(account.getCurrentCity());
		 if(!Tool.isEmpty(account.getMobile())){
			 myMobileView.setText(account.getMobile());
		 }
		 if(!infoLoaded){
			 if(account.getSex() == null){
				 sexView.setText(getString(R.string.alertSex));
			 }else{
				 sexView.setText((account.getSex() == 1) ? "男" : "女");
			 }
			 infoLoaded = true;
		 }
		 sexView.setTextColor(Color.parseColor("#393939"));
		 Bitmap bitmap = account.getHeadBitmap();
		 
		 if(bitmap != null){
			 headView.setImageBitmap(bitmap);
		 }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		photoDialog.closeDialog();
		sexDialog.closeDialog();
		exitDialog.closeDialog();
		
		Integer sexValue = getSexValue();
		// Saves when the sex differs from the baseline, a new head was picked, or the account's
		// current city (not the label text) differs from the baseline city.
		if(!Tool.IntegerEques(sexValue, odSex) || newHeadBitmap != null || !odCity.equals(AccountEntity.entity().getCurrentCity())){
			saveUpdate();
		}
		// Recycled only after saveUpdate, which still needs it for compression.
		if(newHeadBitmap != null){
			newHeadBitmap.recycle();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.myHead){
			photoDialog.showDialog();
		}else if(v.getId() == R.id.mySex){
			sexDialog.showDialog();
		}else if(v.getId() == R.id.myArea){
			// A result of 1002 for request 1001 means an area was chosen; onActivityResult handles
			// it.
			startActivityForResult(new Intent(this, LocationActivity.class), 1001);
		}else if(v.getId() == R.id.myPhone){
			UpdatePhoneActivity.start(this, UpdatePhoneActivity.EDITPHONE);
		}else if(v.getId() == R.id.myPwd){
			startActivity(new Intent(this, UpdatePwdActivity.class));
		}else if(v.getId() == R.id.logout){
			exitDialog.showDialog();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen area comes from the "name" extra. Only the label changes here, and an event
		// carrying province and city is posted for other listeners.
		if(requestCode == 1001 && resultCode == 1002){
			AreaPojo areaPojo = (AreaPojo)data.getSerializableExtra("name");
			EventBus.getDefault().post(new RefleshBannner(areaPojo.getProvince(),areaPojo.getCity()));
			myLocationView.setText(areaPojo.getCity());
		}else if((requestCode == 10001 || requestCode == 10002) && data != null){
			
			Bitmap photo = null;
			
			// Picker results carry a content Uri. Camera results without a Uri carry a small
			// bitmap in the "data" extra instead.
			Uri uri = data.getData();
			if(uri == null){
				Bundle bundle = data.getExtras();
			    if (bundle != null) {
			        photo = (Bitmap) bundle.get("data");
			    }
			}else{
				try {
					photo = getThumbnail(uri,this,200);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
			if(photo == null){
				Tool.showToastSafe("照片获取失败");
				return;
			}
			
			// Crop side is at most 300 and at most the shorter edge, centered. Example: 640x480
			// gives 300x300 at offset (170, 90); 200x150 gives 150x150 at offset (25, 0).
			int width = 300;
			int height = 300;
			
			if(photo.getWidth() <= width) width = photo.getWidth();
			if(photo.getHeight() <= height) height = photo.getHeight();
			
			if(width != height){
				if(width < height) height = width;
				if(height < width) width = height;
			}
			
			Bitmap reszit = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, 
					(photo.getHeight() - height) / 2, width, height);
			
			Bitmap cirBitmap = Tool.createCircleImage(reszit, width);

			// Both sources are freed once the circle copy exists. The previous pending head is
			// freed before being replaced, so only one is held.
			reszit.recycle();
			photo.recycle();
			
			if(newHeadBitmap != null){
				newHeadBitmap.recycle();
				newHeadBitmap = null;
			}
			newHeadBitmap = cirBitmap;
			
			headView.setImageBitmap(newHeadBitmap);
		}
	}
	
	
	 /**
	    * 以最省内存的方式读取图片
	    * 
	    * @param uri
	    * @param context
	    * @param size
	    * @return
	    * @throws IOException
	    */
	   public Bitmap getThumbnail(Uri uri,Context context,int size) 
	     throws FileNotFoundException, IOException 
	   { 
		  // Two passes: the first, with inJustDecodeBounds, reads only the dimensions and consumes
		  // the stream, so the stream is reopened for the real decode.
		  InputStream input =  context.getContentResolver().openInputStream(uri);
	      BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options(); 
	      onlyBoundsOptions.inJustDecodeBounds = true; 
	      onlyBoundsOptions.inDither = true;//optional 
	      onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional 
	      BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
	      
	      input.close(); 
	      
	      if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
				return null; 
	      }
	      // The ratio uses integer division of the longer side by size. Example: 1600x1200 with
	      // size 200 gives 8 and a 200x150 bitmap; a 1000-pixel side gives 5, which is rounded
	      // down to 4 and yields a 250-pixel side. Images no larger than size use 1.
	      int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth)? 
	        onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth; 
	      double ratio = (originalSize > size) ? (originalSize / size) : 1.0; 

	      BitmapFactory.Options bitmapOptions = new BitmapFactory.Options(); 
	      bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio); 
	      bitmapOptions.inDither = true;//optional 
	      bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional 
	      input = context.getContentResolver().openInputStream(uri);
	      
	      Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
	      
	      // Rotation is applied only when a file path can be resolved for the Uri, using the
	      // orientation that PhotoUtil reads from that file.
	      String path = getRealPathFromURI(uri);
	      int degree = (path == null) ? 0 : PhotoUtil.readPictureDegree(path);
	      if(degree != 0){
	    	  bitmap = rotaingImageView(degree, bitmap);
	      }

	      input.close(); 
	    return bitmap;
	   } 
	   
	   /**
	    * Returns a rotated copy; the input bitmap is not recycled here.
	    */
	   public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
	       //旋转图片 动作
	       Matrix matrix = new Matrix();;
	       matrix.postRotate(angle);
	       // 创建新的图片
	       Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
	               bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	       return resizedBitmap;
	   }
	   
	   /**
	    * Returns the DATA column of the first row for the Uri, or null when the query gives no
	    * cursor, no such column or no rows.
	    */
	   public String getRealPathFromURI(Uri contentUri) {  
       
		   String[] proj = { MediaStore.Images.Media.DATA };    
	        
	       Cursor cursor = managedQuery(contentUri, proj, null, null, null);              
	        if(cursor == null) return null;
	        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        
	        if(column_index == -1 || !cursor.moveToFirst()) return null;
	        
	        return cursor.getString(column_index);
	    }  
	    
	   /**
	    * Rounds down to a power of two: 5.0 gives 4 and 8.0 gives 8. A ratio below 1 floors to 0
	    * and becomes 1.
	    */
	   private int getPowerOfTwoForSampleRatio(double ratio){ 
		      int k = Integer.highestOneBit((int)Math.floor(ratio)); 
		      if(k==0) return 1; 
		      else return k; 
	  } 
	@Override
	public void itemDidSelected(SheetDialog dialog, String value, int index) {
		// Logout clears the account, the database session and the cached cars, then calls
		// finishNext, with the loading dialog shown around these calls.
		if(exitDialog == dialog && index == 0){
			DialogHelper.showLoading(this, R.drawable.loading_c);
			AccountEntity.entity().logout();
			DBManager.Instance().logout();
			
			DataLayer.with().getCar().evictAll();
			DialogHelper.dismissLoading();
			BaseActivity.finishNext();
		}else if(sexDialog == dialog){
			// Only the label changes here; onDestroy turns it into a saved value through
			// getSexValue.
			sexView.setText(value);
		}else if(photoDialog == dialog){
			// Index 0 opens the camera with request 10002 and index 1 opens the image picker with
			// 10001; both results go to onActivityResult.
			if(index == 0){
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, 10002);
			}else if(index == 1){
				Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 10001);
			}
		}
	}
	
	/**
	 * Writes the sex to the account before the request, then always sends city, gender and uid,
	 * adding a PNG base64 avatar with pic_type only when a new head exists. Gender is sent as
	 * text, so 1 becomes "1" and an unset sex becomes "null".
	 */
	private void saveUpdate(){
		AccountEntity account = AccountEntity.entity();
		
		
		Integer sexValue = getSexValue();
		account.setSex(sexValue);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("city", account.getCurrentCity());
		
		if(newHeadBitmap != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			newHeadBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			
			
			account.setHead_base64(base64);
			params.put("avatar", base64);
			params.put("pic_type", ".png");
		}
		
		params.put("gender", "" + sexValue);
		params.put("uid", AccountEntity.entity().getUser_id());
		
		HttpManagerByJson.usermodifyUser(this, params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json,int replyCode) {
				
				// Reply code 0 stores the returned avatar URL and syncs the account. Any other
				// code shows the server's "message" field if there is one.
				if(replyCode == 0){
					UserModifyReply umReply = JSON.parseObject(json, UserModifyReply.class);
					AccountEntity.entity().setHead_url(umReply.getAvatar());
					AccountEntity.entity().synchronous(true);
				}else{
					try {
						JSONObject jsonObject = new JSONObject(json);
						if(jsonObject.has("message")){
							String message = jsonObject.getString("message");
							ToastUtil.showToastSafe(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}
			}
			
			@Override
			public void onFailure(String msg) {
				ToastUtil.showToastSafe(msg);
			}
		});
	}



}
