/*
 * Builds and caches every card image at run time. A shared rounded blank with a drop shadow is
 * copied once per card. Suit pips or a sketched face picture, plus mirrored rank labels, are
 * multiplied onto each copy, and a back cover is made from the same blank. Results live in static
 * arrays, so loadCards must run first (it also sets the margin and size fields); until then the
 * getters return null, and a later loadCards call redraws only the slots the recycle methods
 * emptied. Card images sit at suit * 9 + rank - 6 for ranks 6 to 14, and the cover takes the last
 * slot.
 */
package com.Seldezo.Burkozel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

final public class CardImageLoader {

	/**
	 * Measured from slot 0 and suit image 0 at the end of a successful loadCards, so card sizes
	 * include the shadow margin.
	 */
	public static int cardWidth, cardHeight;
	public static int suitWidth, suitHeight;
	/**
	 * Extra pixels on the right and bottom of every card, kept for the shadow; loadCards sets it
	 * before drawing, and the card back and both cover builders read it.
	 */
	private static int margin;

	private static final int[] smallSuitIds = {
			R.drawable.c1_suit1,R.drawable.c1_suit2,R.drawable.c1_suit3,R.drawable.c1_suit4
	};
	private static final int[] suitIds = {
			R.drawable.suit1,R.drawable.suit2,R.drawable.suit3,R.drawable.suit4 
	};
	/**
	 * Four face pictures per suit, read as faces[sui * 4 + k] with k from 0 to 3; the cardImage
	 * setting picks one of these six arrays.
	 */
	private static final int[] cardFaces0 = {
			R.drawable.c1_1j,R.drawable.c1_1q,R.drawable.c1_1k,R.drawable.c1_1a,
			R.drawable.c1_2j,R.drawable.c1_2q,R.drawable.c1_2k,R.drawable.c1_2a,
			R.drawable.c1_3j,R.drawable.c1_3q,R.drawable.c1_3k,R.drawable.c1_3a,
			R.drawable.c1_4j,R.drawable.c1_4q,R.drawable.c1_4k,R.drawable.c1_4a
	};
	private static final int[] cardFaces1 = {
			R.drawable.c2_1j,R.drawable.c2_1q,R.drawable.c2_1k,R.drawable.c2_1a,
			R.drawable.c2_2j,R.drawable.c2_2q,R.drawable.c2_2k,R.drawable.c2_2a,
			R.drawable.c2_3j,R.drawable.c2_3q,R.drawable.c2_3k,R.drawable.c2_3a,
			R.drawable.c2_4j,R.drawable.c2_4q,R.drawable.c2_4k,R.drawable.c2_4a
	};
	private static final int[] cardFaces2 = {
			R.drawable.c3_1j,R.drawable.c3_1q,R.drawable.c3_1k,R.drawable.c3_1a,
			R.drawable.c3_2j,R.drawable.c3_2q,R.drawable.c3_2k,R.drawable.c3_2a,
			R.drawable.c3_3j,R.drawable.c3_3q,R.drawable.c3_3k,R.drawable.c3_3a,
			R.drawable.c3_4j,R.drawable.c3_4q,R.drawable.c3_4k,R.drawable.c3_4a
	};
	private static final int[] cardFaces3 = {
			R.drawable.c4_1j,R.drawable.c4_1q,R.drawable.c4_1k,R.drawable.c4_1a,
			R.drawable.c4_2j,R.drawable.c4_2q,R.drawable.c4_2k,R.drawable.c4_2a,
			R.drawable.c4_3j,R.drawable.c4_3q,R.drawable.c4_3k,R.drawable.c4_3a,
			R.drawable.c4_4j,R.drawable.c4_4q,R.drawable.c4_4k,R.drawable.c4_4a
	};
	private static final int[] cardFaces4 = {
			R.drawable.c5_1j,R.drawable.c5_1q,R.drawable.c5_1k,R.drawable.c5_1a,
			R.drawable.c5_2j,R.drawable.c5_2q,R.drawable.c5_2k,R.drawable.c5_2a,
			R.drawable.c5_3j,R.drawable.c5_3q,R.drawable.c5_3k,R.drawable.c5_3a,
			R.drawable.c5_4j,R.drawable.c5_4q,R.drawable.c5_4k,R.drawable.c5_4a
	};
	private static final int[] cardFaces5 = {
			R.drawable.c6_1j,R.drawable.c6_1q,R.drawable.c6_1k,R.drawable.c6_1a,
			R.drawable.c6_2j,R.drawable.c6_2q,R.drawable.c6_2k,R.drawable.c6_2a,
			R.drawable.c6_3j,R.drawable.c6_3q,R.drawable.c6_3k,R.drawable.c6_3a,
			R.drawable.c6_4j,R.drawable.c6_4q,R.drawable.c6_4k,R.drawable.c6_4a
	};

	final public static int[] textureIds = {
			R.drawable.b_leather,R.drawable.b_wood,R.drawable.b_marble,R.drawable.b_cork 
	};

	/**
	 * 36 cards (four suits times nine ranks, 6 to 14) plus one slot for the cover at index 36.
	 */
	final public static Bitmap[] cardBitmaps = new Bitmap[36 + 1];
	final public static Bitmap[] suitBitmaps = new Bitmap[suitIds.length];

	/**
	 * Lower bound for margin; the scaled value is never allowed below it.
	 */
	private static int baseMargin = 3;
	
	/**
	 * Maps a card to its slot; for example, suit 2, rank 14 gives 2 * 9 + 14 - 6 = 26. A null
	 * card, an out-of-range index or an empty slot all yield null.
	 */
	public static Bitmap getCardBitmap(Card card) {
		try {
			return cardBitmaps[card.suit * (14 - 6 + 1) + card.rank - 6];
		} catch (Throwable x) {
			return null;
		}
	}

	/**
	 * Frees and clears every card, cover and suit-indicator slot; nothing is usable again until
	 * loadCards refills them.
	 */
	public static void recycleAll() {
		final int maxCard = cardBitmaps.length-1; 
		for (int i = 0; i<=maxCard; i++) {
			if (cardBitmaps[i]!=null){
				cardBitmaps[i].recycle();
				cardBitmaps[i] = null;
			}			
		}
		final int maxSuit = suitBitmaps.length-1; 
		for (int i = 0; i<=maxSuit; i++) {
			if (suitBitmaps[i]!=null){
				suitBitmaps[i].recycle();
				suitBitmaps[i] = null;
			}			
		}		
	}

	/**
	 * Emptying the slot matters because buildCover returns early while it is filled.
	 */
	public static void recycleCover() {
		final int coverIndex = cardBitmaps.length-1;
		if (cardBitmaps[coverIndex]!=null){
			cardBitmaps[coverIndex].recycle();
		}
		cardBitmaps[coverIndex] = null;
	}
	
	/**
	 * Drops only ranks 10, 11, 12 and 14 plus the cover; rank 13 is drawn with pips and is kept. A
	 * byte index suffices, since the highest is 3 * 9 + 8 = 35.
	 */
	public static void recycleHighCards() {
		final byte maxSui = 3; 
		for (byte sui = 0; sui <= maxSui; sui++) {
			for (byte rnk = 6; rnk <= 14; rnk++) {
				if (rnk<10 || rnk==13) continue;
				byte index = (byte) (sui * (14 - 6 + 1) + rnk - 6);
				if (cardBitmaps[index]!=null){
					cardBitmaps[index].recycle();
					cardBitmaps[index] = null;
				}	
			}		
		}
		recycleCover();
	}
	
	public static Bitmap getCover() {
		try {
			return cardBitmaps[cardBitmaps.length-1];
		} catch (Throwable x) {
			return null;
		}
	}

	/**
	 * Bitmap is margin wider and taller than the card, so the black shadow (offset margin - 1,
	 * blur margin / 2) has room. Corners use radius width / 8 throughout.
	 */
	private static Bitmap createCardBack(int width, int height) {
		Bitmap ret = Bitmap.createBitmap(
				width + margin, 
				height + margin, 
				Bitmap.Config.ARGB_8888);
		
		Canvas cv = new Canvas(ret);
		Paint ink = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

		//paint shadow and white field
		ink.setStyle(Style.FILL);
		ink.setColor(Color.BLACK);
		ink.setShadowLayer(
				margin/2f,
				margin-1,
				margin-1,
				Color.BLACK);
		cv.drawRoundRect(
				new RectF(0, 0, width, height),
				width / 8f,
				width / 8f, 
				ink);
		// Cleared here so that only the first fill casts a shadow.
		ink.clearShadowLayer();

		ink.setColor(Color.WHITE);
		ink.setShader(new LinearGradient(
				0f, 0f, width,
				height, 
				new int[]{
						Color.argb(255, 255, 249, 235), 
						Color.argb(255, 255, 249, 235),
						Color.argb(255, 200, 194, 180) },
				new float[]
						{0.0f, 0.4f, 0.75f}, 
				Shader.TileMode.CLAMP));
		// Inset by half a pixel so the gradient face stays inside the black outline drawn next.
		cv.drawRoundRect(
				new RectF(.5f, .5f, width - .5f, height - .5f),
				(width - 1) / 8f, 
				(width - 1) / 8f, 
				ink);
		ink.setShader(null);

		//paint black outline
		ink.setColor(Color.BLACK);
		ink.setStyle(Style.STROKE);
		ink.setStrokeCap(Cap.ROUND);		
		cv.drawRoundRect(
				new RectF(0, 0, width, height),
				width / 8f, 
				width / 8f, 
				ink);

		return ret;
	}

	/**
	 * Copies the blank into a mutable bitmap and covers it with a sketched picture. The picture is
	 * scaled to the card area without the margin and clipped to a rounded rect inset by one pixel,
	 * then rimmed in white 2 * scale wide. Each temporary bitmap is recycled as soon as the next
	 * one is made from it.
	 */
	private static Bitmap createImageCover(Resources res, Bitmap backField, 
			float scale, int coverId) {
		Bitmap back = backField.copy(backField.getConfig(), true);
		int width = back.getWidth();
		int height = back.getHeight();
		
		Options o = new Options();
		 o.inDither = false;
		 o.inScaled = false;
		 o.inPreferredConfig = Bitmap.Config.ARGB_8888;

		 Bitmap p = BitmapFactory.decodeResource(res, coverId, o);
		Bitmap pic = ImageEffects.scaleBitmap(p, width - margin, height - margin);
		p.recycle();
		Bitmap dimPic = ImageEffects.createSketch(pic);
		pic.recycle();

		Canvas cv = new Canvas(back);
		Paint ink = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		//paint pic
		Path clip = new Path();
		clip.addRoundRect(
				new RectF(1, 1, 
						width  - margin-1,
						height - margin-1),
				(width-margin-1)/8f,
				(width-margin-1)/8f, 
				Direction.CW);
		cv.clipPath(clip);
		cv.drawBitmap(dimPic, 0, 0, ink);
		dimPic.recycle();

		//white outline
		float fieldWidth = 2 * scale;
		ink.setColor(Color.WHITE);
		ink.setStrokeWidth(fieldWidth);
		ink.setStyle(Style.STROKE);
		ink.setStrokeCap(Cap.ROUND);		
		// Inset by the stroke width so the white rim lies inside the picture edge; the radius is
		// taken from the inset width.
		cv.drawRoundRect(
				new RectF(
						fieldWidth, 
						fieldWidth, 
						width  - margin - fieldWidth,
						height - margin - fieldWidth),
				(width - margin - 2*fieldWidth) / 8f, 
				(width - margin - 2*fieldWidth) / 8f, 
				ink);	
		return back;
	}
	
	/**
	 * Builds the default cover: a grey gradient field and white rim inset by 2 * scale, a sketched
	 * picture, then a one-pixel black outline. Here width and height exclude the margin, so every
	 * rect covers only the card area of the copied blank.
	 */
	private static Bitmap createBarsikCover(Resources res, Bitmap backField, float scale) {
		Bitmap back = backField.copy(backField.getConfig(), true);
		int width = back.getWidth() - margin;
		int height = back.getHeight()- margin;
		
		Options o = new Options();
		 o.inDither = false;
		 o.inScaled = false;
		 o.inPreferredConfig = Bitmap.Config.ARGB_8888;

		 Bitmap p = BitmapFactory.decodeResource(res, R.drawable.barsik, o);
		// Scaled to a fixed 65 by 89 units times scale, not to the card size; at scale 1 that is
		// 65 by 89 pixels.
		Bitmap barsik = ImageEffects.scaleBitmap(
				p, 
				Math.round(65 * scale),
				Math.round(89 * scale));
		p.recycle();

		Bitmap dimBarsik = ImageEffects.createSketch(barsik);
		barsik.recycle();
		
		float fieldWidth = 2 * scale;
		Canvas cv = new Canvas(back);
		Paint ink = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

		//paint gray field
		ink.setShader(new LinearGradient(0, 0, width, height,
				new int[] { Color.argb(255, 144, 144, 144),
						Color.argb(255, 48, 48, 48) }, 
						null, 
						Shader.TileMode.CLAMP));
		ink.setStyle(Style.FILL);
		cv.drawRoundRect(
				new RectF(
						fieldWidth, 
						fieldWidth, 
						width  - fieldWidth,
						height - fieldWidth),
				(width - 2*fieldWidth) / 8f, 
				(width - 2*fieldWidth) / 8f, 
				ink);
		ink.setShader(null);

		//paint white outline
		ink.setColor(Color.WHITE);
		ink.setStrokeWidth(fieldWidth);
		ink.setStyle(Style.STROKE);
		ink.setStrokeCap(Cap.ROUND);		
		cv.drawRoundRect(
				new RectF(
						fieldWidth, 
						fieldWidth, 
						width  - fieldWidth,
						height - fieldWidth),
				(width - 2*fieldWidth) / 8f, 
				(width - 2*fieldWidth) / 8f, 
				ink);

		//paint barsik
		cv.drawBitmap(dimBarsik, (width - dimBarsik.getWidth()) / 2, 
				(height - dimBarsik.getHeight()) * 2/3, ink);
		// Freed after drawing. The picture is centred horizontally and its top sits at two thirds
		// of the spare height, using integer division: 30 spare pixels put it at 20.
		dimBarsik.recycle();
		
		//paint black outline
		ink.setColor(Color.BLACK);
		// Back to one pixel for the outer outline, which uses the full card rect.
		ink.setStrokeWidth(1);
		cv.drawRoundRect(
				new RectF(0, 0, width, height),
				width / 8f, 
				width / 8f, 
				ink);

		return back;
	}
	
	/**
	 * Writes the rank label at the top left, then again rotated 180 degrees, which maps (x, y) to
	 * (80 * scale - x, 124 * scale - y). Ranks 10, 11, 12 and 14 get a letter, rank 13 gets "10",
	 * and lower ranks print their number. Size, horizontal scale and bold are restored at the end,
	 * so the shared Paint keeps its settings.
	 */
	private static void drawRankLabel(Canvas cv, Paint ink, float scale,
			byte rnk, int indent) {
		String txt;
		switch (rnk) {
		case 10:
			txt = "В";
			break;
		case 11:
			txt = "Д";
			break;
		case 12:
			txt = "К";
			break;
		case 13:
			txt = "10";
			break;
		case 14:
			txt = "Т";
			break;
		default:
			txt = String.valueOf(rnk);
			break;
		}
		float txtSize = ink.getTextSize();
		ink.setTextSize(rnk>=10? 17*scale: 18*scale);
		float txtScaleX = ink.getTextScaleX();
		// The two-character "10" is squeezed most (0.68) to fit the same slot as single letters
		// (0.7) and digits (0.8).
		ink.setTextScaleX(rnk==13? 0.68f: rnk<=9? 0.8f: 0.7f);
		ink.setFakeBoldText(true);

		Rect tb = new Rect();
		// The measured width centres the text in a slot 10 * scale wide that starts at indent *
		// scale.
		ink.getTextBounds(txt, 0, txt.length(), tb);
		cv.drawText(
				txt, 
				indent*scale+(10f*scale - tb.width()) / 2,
				18f*scale, 
				ink);
		cv.save();
		cv.rotate(180f, 40f*scale,62f*scale);
		cv.drawText(
				txt, 
				indent*scale + (10f*scale - tb.width()) / 2,
				18f*scale, 
				ink);
		cv.restore();

		ink.setFakeBoldText(false);
		ink.setTextSize(txtSize);
		ink.setTextScaleX(txtScaleX);
	}

	/**
	 * Returns a new bitmap; the caller must still recycle the source.
	 */
	private static Bitmap rotate180(Bitmap p) {
		Matrix m = new Matrix();
		m.setRotate(180);
		return Bitmap.createBitmap(p, 0, 0, p.getWidth(), p.getHeight(), m, true);
	}

	/**
	 * Draws every card whose slot is null and reports each one to the task. Returns false, after
	 * logging, if anything throws. Face pictures and suit-indicator images are decoded only when
	 * the task index is 0.
	 */
	public static boolean loadCards(Resources res, int width, int height, ImageLoaderTask task) {
		boolean isError = false;

		try {
			// The smaller side sets the scale. cardSize 1 or 2 cuts the part above 200 by 20% or
			// 40%; for 480 with cardSize 2, that gives 480 - round(280 * 0.4) = 368.
			width = Math.min(width, height);
			switch (_cls_BurKozel.statistics.cardSize){
			case 0: break;
			case 1: if (width > 200) width = width - Math.round((width - 200) * 0.2f); break;
			case 2: if (width > 200) width = width - Math.round((width - 200) * 0.4f); break;
			}	
			float scale = width / 480f;
			
			// At scale 1 this is 3 and at scale 2 it is 6; below 1 it stays at 3.
			margin = Math.round(baseMargin * scale);
			if (margin < baseMargin) margin = baseMargin;

			//Card size
			int cardW = Math.round(18f * 4.3f * scale);
			// At scale 1 a card is 77 by 120 pixels. Above 400 high, the height is pinned to 400,
			// the width to 258, and scale drops by the same ratio.
			int cardH = Math.round(30f * 4f * scale);
			if (cardH > 400) {
				scale = scale * (400f / cardH);
				cardW = Math.round(430 * 0.6f);
				cardH = 400;
			}
			// Drawing below uses this slightly reduced scale, while the card size computed above
			// is kept.
			scale = scale * 0.9677419f;
			Bitmap back = createCardBack(cardW, cardH);
		
		    //Decode card bitmaps
			Bitmap[] p = new Bitmap[suitIds.length]; 
			Bitmap[] faces = new Bitmap[cardFaces0.length]; 
			int texIndex = _cls_BurKozel.statistics.cardImage;
		    Options o = new Options();
			 o.inDither = false;
			 o.inScaled = false;
			 o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			for (byte i = 0; i < suitIds.length; i++)
				p[i] = BitmapFactory.decodeResource(res, suitIds[i], o);
			if (task.getIndex()==0){
				// cardImage 0 to 4 picks the matching set; any other value falls through to
				// cardFaces5.
				for (byte i = 0; i < cardFaces0.length; i++)
					faces[i] = BitmapFactory.decodeResource(res, 
							texIndex == 0? 
							cardFaces0[i]: 
							texIndex == 1? 
							cardFaces1[i]: 
							texIndex == 2? 
							cardFaces2[i]: 
							texIndex == 3? 
							cardFaces3[i]:
							texIndex == 4? 
							cardFaces4[i]:	
							cardFaces5[i], o);
				for (byte i = 0; i < smallSuitIds.length; i++) {
					Bitmap s = BitmapFactory.decodeResource(res, smallSuitIds[i], o);
					// Integer two thirds of card width, e.g. 77 * 2 / 3 = 51; a decoded image
					// already that wide is kept unscaled.
					int size = Math.round((cardW * 2) / 3);
					if (size != s.getWidth()) {
						suitBitmaps[i] = ImageEffects.scaleBitmap(s, size, size);
						s.recycle();
					} else {
						suitBitmaps[i] = s;
					}
				}//suits
			}
			
			// Face pictures are scaled to this height, 110 pixels at scale 1 after the reduction
			// above.
			int figW = Math.round(114 *	scale);
			// Face set 4 uses a smaller left indent for corner icons and labels.
			int indent = texIndex==4?1:4;
			Canvas cv = new Canvas();
			Paint ink = new Paint(Paint.FILTER_BITMAP_FLAG
					| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);		
			// Multiply blending lets the blank's gradient shade through every pip, picture and
			// label.
			ink.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
			ink.setTypeface(tf);
			ink.setTextScaleX(0.75f);
			ink.setTextSize(16f * scale);
			// Label colour for suits 0 and 1; it switches to red at suit 2 and is kept for suit 3.
			ink.setColor(Color.argb(255, 52, 48, 27));
			
			for (byte sui = 0; sui <= 3; sui++) {
				if (sui==2) ink.setColor(Color.argb(255, 252, 44, 16));

				Bitmap pp = p[sui];
				// Pip images are made once per suit, reused for all nine ranks, and recycled after
				// the rank loop.
				Bitmap rightBtmSuit = ImageEffects.scaleBitmap(pp, Math.round(18f * scale), Math.round(18f * scale));
				Bitmap rightTopSuit = rotate180(rightBtmSuit);
				float sz = 11f * scale;
				int isz = Math.round(sz);
				// Corner icon is never smaller than 7 pixels.
				if (isz < 7) isz = 7; 
				Bitmap leftTopMajorSuit = ImageEffects.scaleBitmap(pp, isz, isz);
				Bitmap leftBtmMajorSuit = rotate180(leftTopMajorSuit);

				for (byte rnk = 6; rnk <= 14; rnk++) {
					int index = sui * (14 - 6 + 1) + rnk - 6;
					// Filled slots are skipped, so after recycleHighCards only the picture cards
					// are redrawn.
					if (cardBitmaps[index]==null) {
						Bitmap img = back.copy(back.getConfig(), true);
						cv.setBitmap(img);
						
					    //Paint suits					
						cv.drawBitmap(leftTopMajorSuit, indent*scale, 23f * scale, 
								ink);
						cv.drawBitmap(leftBtmMajorSuit, (69-indent)*scale, 90f * scale, 
								ink);
						if (rnk==10 || rnk==11 || rnk==12 || rnk == 14){
							// Ranks 10, 11 and 12 use k = 0, 1, 2 and rank 14 uses 3; suit 1, rank
							// 14 reads faces[4 + 4 - 1] = faces[7].
							int ix = (rnk==14? 1:0);
							Bitmap cp = faces[sui * 4 + (rnk - 10) - ix];
							// Keeps the picture's aspect ratio at height figW, with integer
							// division.
							int w0 = Math.round(figW * cp.getWidth() / cp.getHeight());
							int h0 = figW;
							Bitmap sized = ImageEffects.scaleBitmap(cp, w0, h0);
							// Each decoded face is used for one card and freed here.
							cp.recycle();
							Bitmap dimmed = ImageEffects.createSketch(sized);
							sized.recycle();
							cv.drawBitmap(dimmed, (cardW - w0) >>1, (cardH - h0) >>1,
									ink);
							dimmed.recycle();

							if (rnk!=14){
							// Ranks 10 to 12 get two extra pips unless face set 4 is chosen.
							if (texIndex!=4){//no suits
								cv.drawBitmap(rightBtmSuit, 12f * scale, 5f * scale, 
										ink);
								cv.drawBitmap(rightTopSuit, 50f * scale, 100f * scale, 
										ink);
							}
							} else {
								// Rank 14 gets a text line instead. Set 1 skips suit 2, set 2
								// prints only for suits 1 to 3 at a higher spot, and every other
								// set prints on all suits.
								switch (texIndex){
								case 1:if (sui==2) break;
								cv.drawText("cardgame.example", 6f*scale, 117f*scale, ink); 
								  break;
								case 2:if (sui!=0)
								  cv.drawText("cardgame.example", 7f*scale, 100f*scale, ink); 
								  break;
								default:
								cv.drawText("cardgame.example", 6f*scale, 117f*scale, ink); 
								  break;
								}								
							}

						} else {
							// All pip layouts share four corner pips; ranks 6 to 8 add a middle
							// pair, others two inner pairs. That gives 6, 7 (one centre), 8 (two
							// centre), 9 (one centre) and 10 pips for rank 13.
							cv.drawBitmap(rightBtmSuit, 15f * scale, 11f * scale, ink);
							cv.drawBitmap(rightBtmSuit, 47f * scale, 11f * scale, ink);
							cv.drawBitmap(rightTopSuit, 15f * scale, 95f * scale, ink);
							cv.drawBitmap(rightTopSuit, 47f * scale, 95f * scale, ink);
							if (rnk == 6 || rnk == 7 || rnk == 8) {
								cv.drawBitmap(rightBtmSuit, 15f * scale, 53f * scale, ink);
								cv.drawBitmap(rightBtmSuit, 47f * scale, 53f * scale, ink);								
							} else {
								cv.drawBitmap(rightBtmSuit, 15f * scale, 39f * scale, ink);
								cv.drawBitmap(rightBtmSuit, 47f * scale, 39f * scale, ink);								
								cv.drawBitmap(rightTopSuit, 15f * scale, 67f * scale, ink);
								cv.drawBitmap(rightTopSuit, 47f * scale, 67f * scale, ink);								
							}
							if (rnk == 7 || rnk == 8) {
								cv.drawBitmap(rightBtmSuit, 31f * scale, 32f * scale, ink);
							}
							if (rnk == 8) {
								cv.drawBitmap(rightTopSuit, 31f * scale, 74f * scale, ink);
							}
							if (rnk == 9) {
								cv.drawBitmap(rightBtmSuit, 31f * scale, 53f * scale, ink);
							}
							if (rnk == 13) {
								cv.drawBitmap(rightBtmSuit, 31f * scale, 25f * scale, ink);
								cv.drawBitmap(rightTopSuit, 31f * scale, 81f * scale, ink);
							}
						}

						drawRankLabel(cv, ink, scale, rnk, indent);
						// Stored only once the label is drawn; progress is then reported once per
						// card.
						cardBitmaps[index] = img;
						task.notifyProgress();
					} //nulls
				} //rnk
				pp.recycle();
				rightBtmSuit.recycle();
				rightTopSuit.recycle();
				leftTopMajorSuit.recycle();
				leftBtmMajorSuit.recycle();
			}//sui
			cardWidth = cardBitmaps[0].getWidth();
			cardHeight = cardBitmaps[0].getHeight();
			suitWidth = suitBitmaps[0].getWidth();
			suitHeight = suitBitmaps[0].getHeight();

			// A failed cover becomes an exception, so the shared catch logs it and returns false.
			if (!buildCover(res, back, scale)) 
				throw new Exception("Error loading cover");
			task.notifyProgress();

			// Freed only after the cover, which copies it, is done.
			back.recycle();
		} catch (Throwable x) {
			_cls_BurKozel.logError(x);
			isError = true;
		}
		return !isError;
	}

	/**
	 * Builds the cover chosen by cardCover from a copy of back, unless one already exists. Values
	 * 1 to 5 pick a picture cover, while 0 and any other value give the default. Errors return
	 * false without logging.
	 */
	public static boolean buildCover(Resources res, Bitmap back, float scale) {
		int coverIndex = cardBitmaps.length-1;
		if (cardBitmaps[coverIndex]!=null){
			return true;
		}
		try {
			switch (_cls_BurKozel.statistics.cardCover){
			case 5:
				cardBitmaps[coverIndex] = 
				createImageCover(res, back, scale, R.drawable.cover5);
				break;
			case 4:
				cardBitmaps[coverIndex] = 
				createImageCover(res, back, scale, R.drawable.cover4);
				break;
			case 3:
				cardBitmaps[coverIndex] = 
				createImageCover(res, back, scale, R.drawable.cover3);
				break;
			case 2:
				cardBitmaps[coverIndex] = 
				createImageCover(res, back, scale, R.drawable.cover2);
				break;
			case 1:
				cardBitmaps[coverIndex] = 
				createImageCover(res, back, scale, R.drawable.cover1);
				break;
			case 0:
			default:
				cardBitmaps[coverIndex] = 
				createBarsikCover(res, back, scale);
				break;
			}
		} catch (Throwable x) {
			return false; 
		}
		return true;
	}
	
	/**
	 * Image of the current trump suit, or null when suits are not loaded or the trump lookup
	 * throws.
	 */
	public static Bitmap getSuitBitmap() {
		try {
			return suitBitmaps[_cls_BurKozel.game.getTrumpSuit()];
		} catch (Throwable x) {
			return null;
		}
	}
	
}
