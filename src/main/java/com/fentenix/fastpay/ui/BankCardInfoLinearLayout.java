/*
 * Shows one bank card as a compound view: it inflates a card layout, sizes the card-number text by
 * screen width, and paints the card's background, watermark and logo for the bank whose name is
 * given. The bank name is looked up in the static bankNames table, and the index found picks the
 * drawables from logoIds, watermarkIds and backgroundIds. Names not in the table get index -1 and
 * the default blue card. The three standard constructors build an empty card, which stays blank
 * until setBankInfo fills it.
 */
package com.fentenix.fastpay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fentenix.fastpay.util.ResourceHelper;

public class BankCardInfoLinearLayout extends LinearLayout{
	
	private LayoutInflater mInflater;
	
	private ImageView mWaterMark , mLogo;
	
	private TextView mBankName , mBankCardType , mBankCardNumber;
	
	/**
	 * Set by every constructor before initView runs, because initView inflates and looks up
	 * resources through this field.
	 */
	private Context context;
	
	private LinearLayout mPayBackground;
	
	/**
	 * Drawable ids used by updateBackgrounds when the bank name is not in bankNames. Field
	 * initializers run after super(context), so getContext() already returns the context here.
	 */
	private final int defaultBankLogo = ResourceHelper.getDrawable(getContext(), "fentenix_default_bank_logo");
	
	private final int defaultBankWatermark = ResourceHelper.getDrawable(getContext(), "fentenix_default_bank_watermark");
	
	private final int defaultBlueBackground = ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg");
	
	/**
	 * One logo per bank, in the same order as bankNames. All three id arrays and bankNames have 21
	 * entries, so any index from getBankIndex is valid for each array.
	 */
	private int[] logoIds = {
			ResourceHelper.getDrawable(getContext(), "fentenix_pay_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_bj_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gs_bnak_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gd_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gf_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gzsy_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_hx_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_hf_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_js_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_jt_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_ms_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_ny_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_pf_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_sh_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_sf_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_xy_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zs_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zgrm_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zg_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zgyz_bank_logo"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zx_bnak_logo"),
	};
	
	private int[] watermarkIds = {
			ResourceHelper.getDrawable(getContext(), "fentenix_pay_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_bj_bank_water_mark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gs_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gd_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gf_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_gzsy_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_hx_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_hf_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_js_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_jt_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_ms_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_ny_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_pf_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_sh_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_sf_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_xy_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zs_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zgrm_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zg_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zgyz_bank_watermark"),
			ResourceHelper.getDrawable(getContext(), "fentenix_zx_bank_watermark"),
	};
	
	/**
	 * Colours repeat across banks. For example, index 2 ("工商银行") gets fentenix_red_bg, and index
	 * 11 ("农业银行") gets fentenix_green_bg.
	 */
	private int[] backgroundIds = {
			ResourceHelper.getDrawable(getContext(), "fentenix_orange_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_purple_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_green_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_blue_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_green_bg"),
			ResourceHelper.getDrawable(getContext(), "fentenix_red_bg"),
	};

	public BankCardInfoLinearLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public BankCardInfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
	
	public BankCardInfoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }
	
	/**
	 * Finds the index before initView, but the text and drawables can only be set after initView,
	 * since the view fields are null until it has run.
	 */
	public BankCardInfoLinearLayout(Context context, BankCardInfo bankCardInfo){
		super(context);
		this.context = context;
		bankIndex = getBankIndex(bankCardInfo.bankName);
		initView();
		mBankName.setText(bankCardInfo.bankName);
		mBankCardType.setText(bankCardInfo.bankCardType);
		mBankCardNumber.setText(bankCardInfo.bankCardNumber);
		updateBackgrounds(bankIndex);
	}
	
	public BankCardInfoLinearLayout(Context context ,String bankName , String bankCardType ,String bankCardNumber){
		super(context);
		this.context = context;
		bankIndex = getBankIndex(bankName);
		initView();
		mBankName.setText(bankName);
		mBankCardType.setText(bankCardType);
		mBankCardNumber.setText(bankCardNumber);
		updateBackgrounds(bankIndex);
	}
	
	/**
	 * Does a linear exact-match search and returns the first matching position, or -1 if nothing
	 * matches. The argument must be non-null, because equals is called on it.
	 */
	private static int getBankIndex(String bankname){
		for(int i = 0 ; i < bankNames.length ; i ++){
			if(bankname.equals(bankNames[i])){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Inflates the card layout, keeps references to its child views, and adds it as this layout's
	 * only child. It is called once per constructor, so each card holds exactly one inflated
	 * layout.
	 */
	private void initView(){
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(ResourceHelper.getLayout(context ,"fentenix_oneclickpay_bank_info"), null);
		mPayBackground = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "fentenix_pay_bg"));
		mWaterMark = (ImageView) view.findViewById(ResourceHelper.getId(context, "water_mark"));
		mLogo = (ImageView) view.findViewById(ResourceHelper.getId(context, "logo"));
		mBankName = (TextView) view.findViewById(ResourceHelper.getId(context, "bank_name"));
		mBankCardType = (TextView) view.findViewById(ResourceHelper.getId(context, "bank_card_type"));
		mBankCardNumber = (TextView) view.findViewById(ResourceHelper.getId(context, "bank_card_number"));
		// Picks the card-number text size from the display width in pixels. For example, 480 gives
		// 16, 600 gives 22 and 1080 gives 24. The branches cover every width, so one of these
		// three sizes is always applied.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		DisplayMetrics metrics = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int size = 18;
		if(width <= 480){
			size = 16;
		}else if(width > 480 && width <=720){
			size = 22;
		}else if(width > 720){
			size = 24;
		}
		// The int is widened to a float, so the size is in scaled pixels (sp).
		mBankCardNumber.setTextSize(size);
		addView(view);
	}
	
	/**
	 * Lets a card built by a standard constructor, or one already showing, switch to another bank.
	 * An unknown name shows the default drawables and still shows the given texts.
	 */
	public final void setBankInfo(String bankName , String bankCardType , String bankCardNumber){
		bankIndex = getBankIndex(bankName);
		mBankName.setText(bankName);
		mBankCardType.setText(bankCardType);
		mBankCardNumber.setText(bankCardNumber);
		updateBackgrounds(bankIndex);
	}
	
	/**
	 * Takes -1 or an index into the three id arrays. Any other value would throw
	 * ArrayIndexOutOfBoundsException. Only the backgrounds change; the text views are set by the
	 * callers.
	 */
	private void updateBackgrounds(int i){
		if(i == -1){
			mPayBackground.setBackgroundResource(defaultBlueBackground);
			mWaterMark.setBackgroundResource(defaultBankWatermark);
			mLogo.setBackgroundResource(defaultBankLogo);
		}else{
			mPayBackground.setBackgroundResource(backgroundIds[i]);
			mWaterMark.setBackgroundResource(watermarkIds[i]);
			mLogo.setBackgroundResource(logoIds[i]);
		}
	}
	
	// Indices match logoIds, watermarkIds and backgroundIds
	private static final String[] bankNames =  
	{
		"爱贝币" ,
		"北京银行",
		"工商银行",
		"光大银行",
		"广发银行",
		"广州商业银行",
		"华夏银行",
		"汇丰银行",
		"建设银行",
		"交通银行",
		"民生银行",
		"农业银行",
		"浦发银行",
		"上海银行",
		"深发银行",
		"兴业银行",
		"招商银行",
		"中国人民银行",
		"中国银行",
		"中国邮政",
		"中信银行",
	};
	
	/**
	 * Holds the result of the latest lookup, which is -1 when the name was unknown. The three
	 * standard constructors leave it at 0.
	 */
	private int bankIndex;

}
