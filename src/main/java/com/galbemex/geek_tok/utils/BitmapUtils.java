/*
 * Decodes a drawable resource id into a Bitmap through the given context's Resources; the result
 * may be null.
 */
package com.galbemex.geek_tok.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap getBitmapbyID(Context context, int res){
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

}
