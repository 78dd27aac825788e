package com.bravero.account;

import android.text.TextUtils;

import com.bravero.account.imagecache.ConfigManager;
import com.bravero.account.user.ApiClient;
import com.bravero.account.user.ImgCodeData;
import com.bravero.account.user.Result;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Account manager.
 */
public class AccountManager {
    public static String baseUrl = "https://api.newsapp.example/";
    public static String accessToken = "";
    public static String appKey = "";
    /**
     * Read once when the class is loaded, so later changes to that config value are not picked up.
     */
    public static String appSecret = ConfigManager.getValue("BTIME_APP_SECRET");

    /**
     * Holds each listener at most once, because addListener ignores duplicates.
     */
    private static List<AccountListener> listeners = new ArrayList<>();

    /**
     * Sets base url and app key.
     *
     * @param url    the url
     * @param appKey the appkey
     */
    public static void setBaseUrlAndAppKey(String url, String appKey) {
        baseUrl = url;
        AccountManager.appKey = appKey;
        // The api is built once with the values above, so it is rebuilt on its next use.
        ApiClient.reset();
    }

    /**
     * Configures authentication parameters.
     *
     * @param url         the url
     * @param appKey      the appkey
     * @param accessToken the access token
     */
    public static void configure(String url, String appKey, String accessToken) {
        setBaseUrlAndAppKey(url, appKey);
        // TextUtils.isEmpty treats null and "" alike, so accessToken is never left null.
        AccountManager.accessToken = TextUtils.isEmpty(accessToken) ? "" : accessToken;
    }

    /**
     * Add listener.
     *
     * @param l the listener
     */
    public static void addListener(AccountListener l) {
        // A listener registered twice is still notified only once per event.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Remove listener.
     *
     * @param l the listener
     */
    public static void removeListener(AccountListener l) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * When login success.
     */
    public static void dispatchLoginSuccess(final int resultCode) {
        // LoginSuccessAction calls each listener with resultCode; StackTraceLogger takes the
        // Throwable side and only prints it.
        rx.Observable.just(listeners)
                .flatMap(ListToObservableTwo.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSuccessAction.create(resultCode), StackTraceLogger.getInstance());
    }

    /**
     * Notify that login is successful.
     *
     * @param resultCode The result code
     * @param l          The listener
     */
    static void notifyLoginSuccess(int resultCode, AccountListener l) {
        // Package-private so the action classes in this package can reach it.
        l.onLoginSuccess(resultCode);
    }

    /**
     * When login failed
     */
    public static void dispatchLoginFailed(final int resultCode) {
        // LoginFailedAction calls each listener; the same pattern is repeated for every event
        // below.
        rx.Observable.just(listeners)
                .flatMap(ListToObservableEight.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        LoginFailedAction.create(resultCode),
                        StackTraceLogger.getInstance()
                );
    }

    /**
     * Notifies the listener that login has failed.
     *
     * @param resultCode The result code of the operation
     * @param l The listener
     */
    static void notifyLoginFailed(int resultCode, AccountListener l) {
        l.onLoginFailed(resultCode);
    }

    /**
     * When share success
     */
    public static void dispatchShareSuccess(final int resultCode) {
        rx.Observable.just(listeners)
                .flatMap(ListToObservableOne.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ShareSuccessAction.create(resultCode),
                        StackTraceLogger.getInstance()
                );
    }

    /**
     * Notifies the listener that share has succeeded.
     *
     * @param resultCode The result code of the operation
     * @param l The listener
     */
    static void notifyShareSuccess(int resultCode, AccountListener l) {
        l.onShareSuccess(resultCode);
    }

    /**
     * When share failed
     */
    public static void dispatchShareFailed(final int resultCode) {
        rx.Observable.just(listeners)
                .flatMap(ListToObservableThree.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ShareFailedAction.create(resultCode),
                        StackTraceLogger.getInstance()
                );
    }

    /**
     * Notifies the listener that share has failed.
     *
     * @param resultCode The result code of the operation
     * @param l The listener
     */
    static void notifyShareFailed(int resultCode, AccountListener l) {
        l.onShareFailed(resultCode);
    }

    /**
     * App uninstalled
     */
    public static void dispatchUninstalled(final int resultCode) {
        rx.Observable.just(listeners)
                .flatMap(ListToObservableFour.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        UninstalledAction.create(resultCode),
                        StackTraceLogger.getInstance()
                );
    }

    /**
     * Notifies the listener that the app has been uninstalled.
     *
     * @param resultCode The result code of the operation.
     * @param l The listener to notify.
     */
    static void notifyUninstalled(int resultCode, AccountListener l) {
        l.uninstalled(resultCode);
    }

    /**
     * When logout
     */
    public static void dispatchLogout() {
        rx.Observable.just(listeners)
                .flatMap(ListToObservableFive.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogoutNotifier.getInstance(), StackTraceLogger.getInstance());
    }

    /**
     * when cancel
     */
    public static void dispatchLoginCancel() {
        rx.Observable.just(listeners)
                .flatMap(ListToObservableSix.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginCancelNotifier.getInstance(), StackTraceLogger.getInstance());
    }

    /**
     * when cancel
     */
    public static void dispatchShareCancel() {
        rx.Observable.just(listeners)
                .flatMap(ListToObservableSeven.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareCancelNotifier.getInstance(), StackTraceLogger.getInstance());
    }

    /**
     * 退出登录
     */
    public static Observable<Result> logout() {
        // The subject lets the request's success and error paths both end in one Result and
        // completion for the caller.
        final Subject subject = new SerializedSubject<>(PublishSubject.create());
        ApiClient.getApi()
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultHandlerAction
                                .create(subject),
                        ErrorHandlerAction
                                .create(subject));

        return subject.share();
    }

    /**
     * Completes the logout operation.
     *
     * @param subject The subscriber.
     * @param result The result of the operation.
     */
    static void completeLogout(final Subject subject, Result result) {
        // The server's result is not read; the local user is cleared and errno 0 reported
        // regardless.
        UserSession.setCurrentUser(null, true);
        dispatchLogout();
        final Result r = new Result();
        // errno 0 is the success value the result handlers below check for.
        r.errno = 0;
        subject.onNext(r);
        subject.onCompleted();
    }

    /**
     * Handles the error in the logout.
     *
     * @param subject The subscriber.
     * @param e The exception.
     */
    static void failLogout(final Subject subject, Throwable e) {
        // A failed request still ends as a completed logout: the user is cleared, listeners hear
        // onLogout, and errno 0 is reported.
        e.printStackTrace();
        UserSession.setCurrentUser(null, true);
        dispatchLogout();
        final Result r = new Result();
        r.errno = 0;
        subject.onNext(r);
        subject.onCompleted();
    }

    /**
     * 登录
     */
    public static Observable<Result<User>> login(String username, String password, String verifyId, String verifyCode) {
        // LoginResultHandler updates the session and notifies listeners for each result this chain
        // emits.
        return ApiClient
                .getApi()
                .login(username, password, verifyId, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(LoginResultHandler.getInstance());
    }

    /**
     * Handles the result of the login operation.
     *
     * @param result The result of the login operation.
     */
    static void handleLoginResult(final Result<User> result) {
        // errno 0 means success; a null result counts as failure and shows no message.
        if (result != null && result.errno == 0) {
            UserSession.setCurrentUser(result.getData(), true);
            // Result code 0 goes out on both success and failure, so listeners must tell them
            // apart by callback, not by code.
            AccountManager.dispatchLoginSuccess(0);
            ToastUtils.show(AppResources.StringResources.login_success);
        } else {
            AccountManager.dispatchLoginFailed(0);
            if (result != null) {
                ToastUtils.showText(result.getErrmsg());
            }
        }
    }

    /**
     * 修改密码 (/user/changePasswd)
     */
    public static Observable<Result<User>> resetPassword(String mobile, String password, String verifyCode) {
        return ApiClient
                .getApi()
                .changePassword(mobile, password, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ResetResultHandler.getInstance());
    }

    /**
     * Handles the result of resetting password.
     *
     * @param result The result of resetting password.
     */
    static void handleResetResult(final Result<User> result) {
        // Same handling as login: the returned user becomes current and listeners hear
        // onLoginSuccess.
        if (result != null && result.errno == 0) {
            UserSession.setCurrentUser(result.getData(), true);
            AccountManager.dispatchLoginSuccess(0);
            ToastUtils.show(AppResources.StringResources.change_success);
        } else {
            AccountManager.dispatchLoginFailed(0);
            if (result != null) {
                ToastUtils.showText(result.getErrmsg());
            }
        }
    }

    /**
     * 找回密码 (/user/findpwd)
     */
    public static Observable<Result<User>> updateProfile(String avatarUrl, String username, String sex) {
        return ApiClient
                .getApi()
                .findPassword(avatarUrl, username, sex)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ProfileResultHandler.getInstance());
    }

    /**
     * Handles the result of updating profile.
     *
     * @param result The result of updating user profile.
     */
    static void handleProfileResult(final Result<User> result) {
        // A profile update also fires onLoginSuccess or onLoginFailed, even for a user who is
        // already signed in.
        if (result != null && result.errno == 0) {
            UserSession.setCurrentUser(result.getData(), true);
            AccountManager.dispatchLoginSuccess(0);
            ToastUtils.show(AppResources.StringResources.change_success);
        } else {
            AccountManager.dispatchLoginFailed(0);
            if (result != null) {
                ToastUtils.showText(result.getErrmsg());
            }
        }
    }

    /**
     * 注册登录
     */
    public static Observable<Result<User>> register(String mobile, String password, String verifyCode) {
        return ApiClient
                .getApi()
                .register(mobile, password, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RegisterResultHandler.getInstance());
    }

    /**
     * Handles the result of register completion.
     *
     * @param result The result of register completion.
     */
    static void handleRegisterResult(final Result<User> result) {
        // Registration signs the user in directly, so success is dispatched as a login success.
        if (result != null && result.errno == 0) {
            UserSession.setCurrentUser(result.getData(), true);
            AccountManager.dispatchLoginSuccess(0);
            ToastUtils.show(AppResources.StringResources.register_success);
        } else {
            AccountManager.dispatchLoginFailed(0);
            if (result != null) {
                ToastUtils.showText(result.getErrmsg());
            }
        }
    }

    /**
     * 获取图片验证码
     */
    public static Observable<Result<ImgCodeData>> fetchImageCode(String driver) {
        // No handler is attached, so the caller must check errno itself.
        return ApiClient
                .getApi()
                .getImgCode(driver);
    }

    /**
     * 发送短信验证码 (/user/rcode)
     */
    public static Observable<Result> submitVerification(String target, String action, String verifyId, String verifyCode, String driver) {
        // No handler is attached; session and listeners are left untouched whatever the result.
        return ApiClient
                .getApi()
                .sendSmsCode(target, action, verifyId, verifyCode, driver);
    }

    /**
     * Interface definition for a callback to be invoked of login related events.
     */
    public interface AccountListener {
        /**
         * Called when login is successful.
         *
         * @param resultCode The result code
         */
        void onLoginSuccess(int resultCode);

        /**
         * Called when login has failed.
         *
         * @param resultCode The result code
         */
        void onLoginFailed(int resultCode);

        /**
         * Called when logged out.
         */
        void onLogout();

        /**
         * Called when share is successful.
         *
         * @param resultCode the result code
         */
        void onShareSuccess(int resultCode);

        /**
         * Called when share has failed.
         *
         * @param resultCode the result code
         */
        void onShareFailed(int resultCode);

        /**
         * Called when the app needed for the operation is not installed.
         *
         * @param resultCode the result code
         */
        void uninstalled(int resultCode);

        /**
         * Called when the current login process is cancelled.
         */
        void onLoginCancel();

        /**
         * Called when the current share process is cancelled.
         */
        void onShareCancel();
    }
}
