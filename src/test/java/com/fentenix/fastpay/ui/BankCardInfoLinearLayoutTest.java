/*
 * Checks that BankCardInfoLinearLayout picks its background, logo and watermark drawables from the
 * bank name. A bank with its own art gets that art, and an unlisted bank gets the blue background
 * with the default logo and watermark. Each setBankInfo call replaces both the art and the three
 * texts.
 */
package com.fentenix.fastpay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tenone.iKnow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankCardInfoLinearLayoutTest {

	/**
	 * Compares the resource ids that Robolectric's drawable shadows record, since the drawables
	 * themselves cannot be compared by value.
	 */
	private static void assertArt(BankCardInfoLinearLayout card, int background, int logo, int watermark) {
		assertEquals(background, shadowOf(card.findViewById(R.id.fentenix_pay_bg).getBackground()).getCreatedFromResId());
		assertEquals(logo, shadowOf(card.findViewById(R.id.logo).getBackground()).getCreatedFromResId());
		assertEquals(watermark, shadowOf(card.findViewById(R.id.water_mark).getBackground()).getCreatedFromResId());
	}

	private static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void listedBankGetsItsOwnArtOthersTheDefaultsAndSetBankInfoReplacesAll() {
		// The arguments are bank name, card type and masked number, the same order that
		// setBankInfo's text assertions below confirm.
		BankCardInfoLinearLayout card = new BankCardInfoLinearLayout(RuntimeEnvironment.getApplication(), "\u62db\u5546\u94f6\u884c", "\u4fe1\u7528\u5361", "****  5678");
		assertArt(card, R.drawable.fentenix_red_bg, R.drawable.fentenix_zs_bank_logo, R.drawable.fentenix_zs_bank_watermark);
		card.setBankInfo("\u67d0\u67d0\u94f6\u884c", "\u50a8\u84c4\u5361", "****  1234");
		assertArt(card, R.drawable.fentenix_blue_bg, R.drawable.fentenix_default_bank_logo, R.drawable.fentenix_default_bank_watermark);
		assertEquals("\u67d0\u67d0\u94f6\u884c", text(card, R.id.bank_name));
		assertEquals("\u50a8\u84c4\u5361", text(card, R.id.bank_card_type));
		assertEquals("****  1234", text(card, R.id.bank_card_number));
		// Going from the default art to a second listed bank shows that the art is chosen again on
		// each call, not only at construction.
		card.setBankInfo("\u519c\u4e1a\u94f6\u884c", "\u4fe1\u7528\u5361", "****  0000");
		assertArt(card, R.drawable.fentenix_green_bg, R.drawable.fentenix_ny_bank_logo, R.drawable.fentenix_ny_bank_watermark);
	}
}
