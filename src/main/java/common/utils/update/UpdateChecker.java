/*
 * Asks the server for the latest app version and, when it is newer than the installed one, shows
 * an UpdateDialog on the given activity. The request runs on an IO scheduler and its callbacks run
 * on the main thread. silent hides the progress dialog and limits background prompts to forced
 * updates or cases where three days have passed since the stored last update time; verbose adds
 * toasts for network errors and for being up to date.
 */
package common.utils.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.format.DateUtils;

import com.bravero.base_utilities.ConfigBase;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.res.R;

import common.utils.prefs.AppSettings;
import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;

import rx.Subscriber;

public class UpdateChecker {

    private Activity activity;
    /**
     * When true, toasts report a network error or an up-to-date result.
     */
    private boolean verbose;
    /**
     * When true, no progress dialog is shown and the three-day limit applies.
     */
    private boolean silent;
    private ProgressDialog progressDialog;

    public UpdateChecker(Activity activity, boolean verbose, boolean silent){
        this.activity = activity;
        this.verbose = verbose;
        this.silent = silent;
    }

    public void checkUpdate(){
        // The null check keeps a second call from stacking another dialog while one is still
        // shown.
        if(!silent && progressDialog==null){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("检查更新中...");
            progressDialog.show();
        }

        ServiceFactory.createApiForProtocol(7).getUpdateInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModelBase<UpdateInfo>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on both completion and error because it cannot
                        // be canceled by the user.
                        if(!silent && progressDialog!=null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Cleared so that the next checkUpdate call can create a fresh dialog.
                        if(!silent && progressDialog!=null){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if(verbose) {
                            //弹出网络错误的 toast
                            ToastUtils.show(R.string.net_error);
                        }
                    }

                    // A null result, a nonzero errno or a finishing activity drops the response
                    // with no toast, even when verbose.
                    @Override
                    public void onNext(ModelBase<UpdateInfo> result) {
                        //是否可以弹出对话框
                        if (result != null
                                && result.getErrno() == 0
                                && activity != null
                                && !activity.isFinishing()){

                            //检查更新
                            UpdateInfo info = result.getData();
                            //上次请求的时间
                            long time = System.currentTimeMillis() - AppSettings.getLastUpdateTime();
                            //后台检查的话，3 天才请求一次
                            if(time >= DateUtils.SECOND_IN_MILLIS * 60 * 60 * 24  * 3
                                    || info.force_update!=0
                                    || !silent){//不是后台检查
                                // Three days is 259,200,000 ms, so a silent check one day after
                                // the stored time shows nothing unless force_update is nonzero.
                                // Example: with installed version 10, server version 12 opens the
                                // dialog, while server version 10 shows the latest-version toast
                                // only when verbose. A negative installed version code skips the
                                // dialog.
                                int versionCode = ConfigBase.getVersionCode();
                                //这里要判断服务器版本的和当前的版本
                                if(versionCode>=0 && info.version_code > versionCode){
                                    //检查当前的版本是否可以弹出对话框
                                    UpdateDialog dialog = new UpdateDialog(activity, info);
                                    // force_update goes to the dialog, which decides how a forced
                                    // update is shown.
                                    dialog.show(info.force_update);
                                }else if(verbose){
                                    //已经最新版的toast
                                    ToastUtils.show(R.string.is_the_latest_version);
                                }
                            }
                        }
                    }
                });
    }

}
