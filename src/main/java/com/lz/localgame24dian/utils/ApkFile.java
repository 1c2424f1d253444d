/*
 * Static helpers for app packages and downloaded APK files: checking whether a package is
 * installed, opening this app's settings page, uninstalling or launching another app, and managing
 * the download folder. getDownLoadPath, deleteAllApks and deleteApkWhithPackage pick the folder
 * the same way, by the app's targetSdkVersion. At 29 or above they use the external Downloads
 * files dir; below that they use lz_game_dir under the internal files dir. install hands an APK
 * file to the system installer, sharing it through the FileProvider authority that
 * getProviderAuthor builds on API 24 and up. Both delete methods post their work to
 * ThreadPoolUtils, so they return before any file is removed.
 */
package com.lz.localgame24dian.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lz.localgame24dian.activity.BaseActivity;
import com.lz.localgame24dian.utils.CacheUtis.SDCardUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

public class ApkFile {

    /**
     * Subfolder under getFilesDir() used as the download folder below target 29. getDownLoadPath
     * and both delete methods build the same path from it, so they must keep agreeing on this
     * name.
     */
    public static final String DIR_NAME = "lz_game_dir";

    //安卓：判断apk是否安装
    public static boolean isAPKinstall(Context context, String apkName) {
        // For this one package name the SDK's own isWXAppInstalled check replaces the package-list
        // scan. The app id is registered with the IWXAPI instance before the query is made.
        if ("com.tencent.mm".equals(apkName)) {

            String appId = "WX_APP_ID_PLACEHOLDER";
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
            wxapi.registerApp(appId);
            return wxapi.isWXAppInstalled();
        }
        boolean bInstall = false;
        // First pass walks every installed package and compares names case-insensitively. A null
        // list returns false at once, without the direct lookup below.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfos == null) {
            return false;
        }
        for (PackageInfo packageInfo : packageInfos) {
            if (apkName.equalsIgnoreCase(packageInfo.packageName)) {
                bInstall = true;
                break;
            }
        }
        // Fallback when the scan finds nothing: a direct getPackageInfo lookup. For an absent
        // package it throws NameNotFoundException, which is caught here, leaving packageInfo null
        // and the result false.
        if (!bInstall) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(apkName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null){
                return true;
            }
        }
        return bInstall;
    }

    public static void toSelfSetting(Context context) {
        Intent settingIntent = new Intent();
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD and later open this app's details screen through a "package:" URI. FROYO and
        // earlier name the settings activity explicitly and pass the package name as an extra.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            settingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            settingIntent.setAction(Intent.ACTION_VIEW);
            settingIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            settingIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(settingIntent);
    }

    /**
     * Returns folder + "/" + fileName and creates the folder if it is missing. It returns "" for a
     * null activity, a null external dir or an empty files path. Example: target 28 with "a.apk"
     * gives <files dir>/lz_game_dir/a.apk.
     */
    public static String getDownLoadPath(Activity activity , String fileName){

        if(activity == null){
            return "";
        }
        String path = "";
        try{
            if(activity.getApplicationInfo().targetSdkVersion >= 29){//分区存储(android 10 之后)保存下载文件
                File file = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if(file == null){
                    return "";
                }
                path = file.getPath();
            }else{
                path = activity.getFilesDir().getPath();
                if(TextUtils.isEmpty(path)){
                    return "";
                }
                path += "/" + DIR_NAME;
            }
            // Only the last folder level is created. Its parent, from getFilesDir or
            // getExternalFilesDir, already exists at this point.
            File file = new File(path);
            if(!file.exists()){
                file.mkdir();
            }
            path = path + "/" + fileName;
        }catch (Exception e){
            e.printStackTrace();
        }

        return path;
    }

    /** 删除所有已下载的apk */
    public static void deleteAllApks(final Activity activity){

        // Runs on the thread pool and deletes the whole download directory. Below target 29 it
        // resolves "<internal files>/lz_game_dir", the same folder getDownLoadPath returns.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if(activity == null){
                        return;
                    }
                    String path = "";
                    // At target 29 or above no permission or mount check is made before the
                    // app-specific Downloads dir is used.
                    if(activity.getApplicationInfo().targetSdkVersion >= 29){//分区存储(android 10 之后)
                        File file = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        if(file == null){
                            return;
                        }
                        path = file.getPath();
                    }else{//分区存储(android 10 以前)
                        //校验是否有权限
                        int result = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Below 29, deletion is skipped without notice when WRITE_EXTERNAL_STORAGE
                        // is not granted or external storage is not mounted.
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        //判断sd卡是否存在
                        String sdCardState = Environment.getExternalStorageState() ;
                        if(!sdCardState.equals(Environment.MEDIA_MOUNTED)){
                            return;
                        }
                        String filesDir = activity.getFilesDir().getPath() ;
                        path = filesDir + "/" + DIR_NAME ;
                    }
                    if(TextUtils.isEmpty(path)){
                        return;
                    }
                    File file = new File(path);
                    if(!file.exists()){
                        file.mkdir();
                    }
                    SDCardUtil.deleteDir(file);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /** 删除指定包名游戏绑定的apk */
    public static void deleteApkWhithPackage(final Context context , final String deletePackageName){

        // Uses the same folder choice and the same permission and mount checks as deleteAllApks.
        // Each regular file in the folder is then parsed as an APK. The first file whose manifest
        // package equals deletePackageName is deleted, and the loop stops there.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    if(context == null || TextUtils.isEmpty(deletePackageName)){
                        return;
                    }
                    String path= "";
                    if(context.getApplicationInfo().targetSdkVersion >= 29){//分区存储(android 10 之后)
                        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        if(file == null){
                            return;
                        }
                        path = file.getPath();
                    }else{//分区存储(android 10 以前)
                        //校验是否有权限
                        int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        //判断sd卡是否存在
                        String sdCardState = Environment.getExternalStorageState() ;
                        if(!sdCardState.equals(Environment.MEDIA_MOUNTED)){
                            return;
                        }
                        String filesDir = context.getFilesDir().getPath() ;
                        path = filesDir + "/" + DIR_NAME ;
                    }
                    if(TextUtils.isEmpty(path)){
                        return;
                    }
                    File file = new File(path);
                    if(!file.exists()){
                        file.mkdir();
                    }
                    File[] files = file.listFiles();
                    for(File fileTemp :files){
                        if(fileTemp != null && fileTemp.isFile()){
                            // getPackageArchiveInfo returns null for a file it cannot parse as an
                            // APK, so such files are passed over.
                            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(fileTemp.getPath(), PackageManager.GET_ACTIVITIES);
                            if(info != null){
                                String packageName = info.applicationInfo.packageName;
                                // The match is exact and case-sensitive, unlike the name scan in
                                // isAPKinstall.
                                if(!TextUtils.isEmpty(packageName) && packageName.equals(deletePackageName)){
                                    fileTemp.delete();
                                    break ;
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /** 安装apk */
    public static void install(BaseActivity activity , File apkFile){
        if(activity == null){
            return;
        }
        try {

            //先获取最上层的activity
            Activity topActivity = AppManager.getInstance().getTopActivity();
            if(topActivity != null && topActivity instanceof BaseActivity){
                activity = (BaseActivity) topActivity;
            }


            // On API 26 and up without the install-unknown-apps grant, the APK path is stored on
            // the activity with setmStringInstallPath. REQUEST_INSTALL_PACKAGES is then requested
            // with code 101, and this call returns without starting the installer.
            if(Build.VERSION.SDK_INT >= 26){//判断权限，解决8.0无法安装apk问题
                boolean bAccessPackage = activity.getPackageManager().canRequestPackageInstalls();
                if(!bAccessPackage){
                    //如果没有安装未知应用权限，就申请安装权限
                    activity.setmStringInstallPath(apkFile.getPath());
                    activity.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 101);
                    return;
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(activity, getProviderAuthor(activity), apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取provider文件的作者
    public static String getProviderAuthor(Context context){
        if(context == null){
            return "";
        }
        // getUriForFile in install accepts only an authority declared for a FileProvider in the
        // manifest. For example, package com.example yields "com.example.fileprovider".
        return context.getPackageName()+".fileprovider";
    }

    public static void uninstallApk(Context context , String packageName){
        // Opens the system uninstall prompt for the package. The user must confirm, so nothing is
        // removed by the time this returns.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent serviceIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(serviceIntent);
    }


    //根据包名打开其他app
    public static void startAnotherApp(Context context, String packageName) {
        try {
            // getPackageInfo throws for a missing package, which ends in the catch. The launcher
            // activity is found by a MAIN/LAUNCHER query limited to that package, taking the first
            // match. An empty result makes next() throw, and the same catch absorbs it, so nothing
            // launches.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String pck = ri.activityInfo.packageName;
                String cls = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName(pck, cls);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
