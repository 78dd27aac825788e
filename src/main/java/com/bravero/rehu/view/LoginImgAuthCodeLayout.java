/*
 * Shows an image verification code next to a text field for the user's answer. onFinishInflate
 * inflates the row, wires the click and focus listeners and immediately calls loadAuthCode. That
 * call fetches a new image keyed by a time-based rand and decodes the Base64 result into the
 * ImageView. Callers read the typed text, the rand and the last ImgCodeData to submit the answer,
 * so the rand must still match the image on screen.
 */
package com.bravero.rehu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.ImgCodeData;
import com.bravero.account.user.Result;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * LoginImgAuthCodeLayout
 * For Image AuthCode
 */
public class LoginImgAuthCodeLayout extends FrameLayout implements View.OnFocusChangeListener
{
	/**
	 * Is null until onFinishInflate runs; getText depends on it.
	 */
	EditText inputEditText;
	private ImgCodeData imgCodeData;
	private String rand;
	private ImageView authCodeImage;
	private View bottomLine;

	public LoginImgAuthCodeLayout(Context context)
	{
		super(context);
	}

	public LoginImgAuthCodeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LoginImgAuthCodeLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		View layout = View.inflate(getContext(), R.layout.login_img_auth_code_layout, null);
		inputEditText = (EditText) layout.findViewById(R.id.input_et);
		authCodeImage = (ImageView)layout.findViewById(R.id.img_auth_code_iv);
		authCodeImage.setOnClickListener(LoginImgAuthCodeClickListener.create(this));
		layout.setOnClickListener(LoginImgAuthCodeSecondClickListener.create(this));
		inputEditText.setOnFocusChangeListener(this);	
		bottomLine = layout.findViewById(R.id.input_bottom_line);

		// Add Layout
		addView(layout, -1, getResources().getDimensionPixelSize(R.dimen.input_height));

		//Get Auth Code
		loadAuthCode();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only the inner field is handled: the bottom line is drawn selected while it has focus.
		if(v.getId() == R.id.input_et)
		{
			bottomLine.setSelected(hasFocus);
		}
	}

	public Editable getText()
	{
		return inputEditText.getText();
	}

	/**
	 * Holds the last response payload whose errno was 0. It stays null until one arrives and is
	 * not cleared by errors.
	 */
	public ImgCodeData getImgCodeData()
	{
		return this.imgCodeData;
	}

	/**
	 * The rand the shown image was fetched with; the server knows the image by it.
	 */
	public String getRand()
	{
		return this.rand;
	}

	public void loadAuthCode()
	{
		// The rand is the current epoch time in seconds as a string, for example "1700000000". Two
		// calls within the same second therefore produce the same rand.
		rand = String.valueOf(System.currentTimeMillis() / 1000L);
		// Each request captures its own rand, so onNext can tell whether a newer request has
		// replaced it.
		final String requestRand = rand;
		// The fetch runs on the io scheduler, and results are delivered on the main thread so that
		// the views can be updated.
		AccountManager.fetchImageCode(requestRand)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Subscriber<Result<ImgCodeData>>()
				{
					@Override
					public void onCompleted()
					{

					}

					@Override
					public void onError(Throwable e)
					{
						e.printStackTrace();
						// Errors show only a network toast. The stale-rand check is not applied
						// here, so an outdated request can still show this toast.
						ToastUtils.show(R.string.net_error);
					}

					@Override
					public void onNext(Result<ImgCodeData> imgCodeDataResult)
					{
						// A response for an older rand is dropped, which stops a slow earlier
						// reply from replacing a newer image.
						if (!requestRand.equals(rand))
						{
							return;
						}
						if (imgCodeDataResult == null)
						{
							ToastUtils.show(R.string.net_error);
						}
						else if (imgCodeDataResult.errno == 0)
						{
							imgCodeData = imgCodeDataResult.getData();
							if (imgCodeData != null)
							{
								String data = imgCodeData.getResult();
								if (data != null)
								{
									byte[] bytes = Base64.decode(data, Base64.DEFAULT);
									if (bytes != null)
									{
										// decodeByteArray returns null for bytes it cannot decode,
										// and passing null clears the shown image.
										Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
										authCodeImage.setImageBitmap(bitmap);
									}
								}
							}
						}
						else
						{
							// A nonzero errno shows the server's errmsg and keeps the previous
							// image and imgCodeData.
							ToastUtils.show(imgCodeDataResult.getErrmsg());
						}
					}
				});
	}

	public void addInputTextWatcher(TextWatcher watcher)
	{
		// Before inflation there is no field yet, and the watcher is silently dropped.
		if(inputEditText != null)
		{
			inputEditText.addTextChangedListener(watcher);
		}
	}
}
