/*
 * Wraps Glide image loading in static helpers. init shrinks Glide's memory use, showCircle loads a
 * URL into a circular, center-cropped image with placeholder and error images, and showBitmap
 * passes an in-memory bitmap to Glide as PNG bytes.
 */
package com.alvolia.app.utils.bitmap;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.request.RequestOptions;
import com.alvolia.app.App;
import com.alvolia.app.R;

import java.io.ByteArrayOutputStream;

public class GlideUtils {

    public static void init(Application app){
        // LOW scales Glide's memory cache and bitmap pool below their default sizes.
        Glide.get(app).setMemoryCategory(MemoryCategory.LOW);
    }

    public static void show(ImageView imageView,String url, GlideOptions options){
        new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.white)
                .error(R.mipmap.img_error);
    }

    public static void showCircle(View imageView, String url){
        RequestOptions options=new RequestOptions();
        options.centerCrop()
                .placeholder(R.mipmap.white)
                .error(R.mipmap.img_error)
                .transform(new CircleTransform(App.myApp));

        // The unchecked cast throws here if the view is not an ImageView.
        Glide.with(App.myApp).load(url).apply(options).into((ImageView)imageView);
    }

    public static void showBitmap(ImageView imageView, Bitmap bitmap){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value is ignored; any failure is only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//无损压缩
            byte[] bitmapByte = baos.toByteArray();
            Glide.with(App.myApp).load(bitmapByte).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public static void show(View imageView, String url){
        try {

            // A view that is not an ImageView raises a ClassCastException, which is caught and
            // printed.
            show((ImageView) imageView, url, new GlideOptions.Builder().bulider());
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
