/*
 * Writes one script to a new file in the app's files directory as UTF-8 JSON, and returns that
 * file, or null if writing fails.
 */
package com.galbemex.geek_tok.utils;

import com.alibaba.fastjson.JSON;
import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.bean.AutoActionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 脚本导出（调试用的“上传”）：写到应用 files 目录，文件名是
 * FloatViewMenuManager.floatViewAddAutoFun 读取的 <包名>_<脚本名>_<轮数>_<时间戳>.json。
 */
public class JsonUtils {

    public static File Export(AutoActionBean bean) {
        // For example, page P, name N and count 3 give P_N_3_<millis>.json. The timestamp keeps
        // later exports of the same script from overwriting earlier ones.
        String name = bean.getPageName() + "_" + bean.getAutoName() + "_" + bean.getAutoCount()
                + "_" + System.currentTimeMillis() + ".json";
        File file = new File(BaseApplication.sAppInstance.getFilesDir(), name);
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(bean).getBytes(StandardCharsets.UTF_8));
            L.d("export " + file.getAbsolutePath());
            return file;
        } catch (IOException e) {
            L.e("export failed: " + e.getMessage());
            return null;
        }
    }
}
