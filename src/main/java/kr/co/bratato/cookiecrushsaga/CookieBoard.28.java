package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.content.SharedPreferences;
import app.sprite.Sprite;
import app.sprite.Sprite2;
import app.sprite.SpriteAnimation;
import app.sprite.SpriteSheet;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CookieBoard {
	
	public GL10 gl = null;
	public Random rand = new Random();
	public Sprite renderer;

	public Context context;
	
	public SpriteSheet juiceUiLayout, fruitEffect,comboEffect;

	public Sprite2 cellAp = new Sprite2();
	public SpriteAnimation hudRight = new SpriteAnimation();
	
	public int cellCountA;
	public int cellCountB;
	
	public static int totalScore = 0, score = 0;
	public static int coinCount = 0;
	public static int heartCount2;

	public static int[] stageStars = null;
	public static int[] bonusTimers = new int[5];

	public static boolean finished = false;
	public static int messageId = 0;
	public static String messageLine1 = "";
	public static String languageCode = "", languageCode2;
	public static boolean bombBoosterUsed = false, helpShown = false;
	public static int stageIndex = 0;
	public static boolean clearAnimating = false;

	// Draws the popup dialog selected by messageId and handles its close (1) and confirm (2) buttons.
	private void updateDialog() {
		Context cnt = context;
		SharedPreferences perfs = cnt.getSharedPreferences("PrefName",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = perfs.edit();

		if (finished) {
			cellAp.visible = false;

			cellAp.updateActions(renderer);
			comboEffect.drawAll(gl, renderer, Sprite.textCache);

			// All dialog text is placed relative to sprite 3 of comboEffect, so that sprite must
			// exist whenever finished is true. For a height of 200 and a width of 300, centerX is
			// 150, line1Y is 60, yIndex is 75 and line2Y is 99.
			int centerX = comboEffect.activeSprites.get(3).getWidth()/2;
			int line1Y = comboEffect.activeSprites.get(3).getHeight()/2 - 40;
			int line2Y = comboEffect.activeSprites.get(3).getHeight()/2 - 1;
			int yIndex = comboEffect.activeSprites.get(3).getHeight()/2 - 25;

			// One-line prompts draw at yIndex. Two-line messages (30 to 51) draw at line1Y and
			// line2Y instead. Messages 12 to 16 and 19 to 22 only switch sprite 3 to frame 1 and
			// draw no text.
			if (messageId == 2) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				// languageCode2 must be non-null before any text dialog is shown. Any value
				// containing "ko" selects the Korean strings, and every other value falls back to
				// English.
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "부스터를 증가시키겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to increase booster?", 1);
				}
			}else if (messageId == 3) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "부스터를 증가시킬수 없습니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Cannot increase anymore booster", 1);
				}
			}else if (messageId == 4) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "펫을 만들겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to bake pet?", 1);
				}

			}else if (messageId == 5) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "펫을 만들겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to bake pet?", 1);
				}						
			}else if (messageId == 6) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 채우시겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to squeeze juice?", 1);
				}						
			}else if (messageId == 7) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 채우시겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to squeeze juice?", 1);
				}						
			}else if (messageId == 8) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 채우시겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to squeeze juice?", 1);
				}						
			}else if (messageId == 9) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 채우시겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to squeeze juice?", 1);
				}						
			}else if (messageId == 10) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 채우시겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to squeeze juice?", 1);
				}						
			}else if (messageId == 11) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 채우시겠습니까?", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Do you want to squeeze juice?", 1);
				}						
			}else if (messageId == 12) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 13) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 14) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 15) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 16) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 17) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "루비가 부족합니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Not enough ruby", 1);
				}				
			}else if (messageId == 18) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "쿠키가 부족합니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, yIndex, 0.9607843f,0.88235295f,0.6745098f, 26, "Not enough cookie", 1);
				}							
			}else if (messageId == 19) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 20) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 21) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 22) {
				comboEffect.activeSprites.get(3).animIndex = 1;
			}else if (messageId == 50) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, messageLine1, 1);
				Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, languageCode, 1);
			}else if (messageId == 51) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, messageLine1, 1);
				Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, languageCode, 1);
			}else if (messageId == 31) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "페이스북 친구 초청", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "업데이트 예정입니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Facebook friends", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "is on update list", 1);
				}	
			}else if (messageId == 44) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "페이스북 SNS 보상은", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "1일 1회만 가능합니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Facebook SNS", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Only once a day", 1);
				}
			}else if (messageId == 45) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "페이스북 SNS", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "페이스북 로그인 해주세요", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Facebook SNS", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Please Facebook Login", 1);
				}
			}else if (messageId == 32) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "위클리 도전", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "업데이트 예정입니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Weekly Challenge", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "is on update list", 1);
				}
			}else if (messageId == 43) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "새로운 스테이지는", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "업데이트 예정입니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "New Stage", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "is on update list", 1);
				}
			}else if (messageId == 30) {
				comboEffect.activeSprites.get(3).animIndex = 0;
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "동영상 보기", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 1개 획득합니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Watch video", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Gained 1 Juice!", 1);
				}
			}else if (messageId == 34) {
				// Messages 34 to 42 do not set animIndex, so sprite 3 keeps whatever frame the
				// previous dialog left on it.
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "동영상을 보고", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "주스를 획득할 수 있어요", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "You can squeeze juice", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "by watching video", 1);
				}	
			}else if (messageId == 35) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "별을 3개 이상 획득하고", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "지옥모드를 플레이 해보세요!", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Gain 3 stars", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "to play hell mode!", 1);
				}	
			}else if (messageId == 36) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "실패가 계속될수록", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "영구부스터를 더 얻을수 있어요", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "If you fail many times,", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "You can earn more free boosters", 1);
				}
			}else if (messageId == 37) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "스킬구슬이 떨어지는 때를", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "잘 활용하세요", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Use the Skill ball", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "wisely when it falls", 1);
				}
			}else if (messageId == 38) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "캐릭터마다 스킬이 다릅니다", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "스킬을 잘 활용하세요!", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Characters have different skill", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Use it wisely!", 1);
				}
			}else if (messageId == 39) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "특수 과일을 만들어 공격하면", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "많은 데미지를 입힐 수 있습니다.", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Special fruits deal", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "3 damage instead of 1", 1);
				}
			}else if (messageId == 40) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "실패할수록 더욱 강해집니다", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "어려워도 클리어 할 수 있습니다!", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Become stronger on every try", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "You can clear even if it is hard!", 1);
				}
			}else if (messageId == 41) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "첫턴 일시정지 메뉴에서", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "과일을 재배치할수 있습니다", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "You can refresh fruit placement", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "in pause menu(1st turn)", 1);
				}				
			}else if (messageId == 42) {
				if(languageCode2.contains("ko")){
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "새로운 캐릭터가 추가되었습니다!", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "변경 버튼으로 캐릭터를 바꿔보세요", 1);
				}else{
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line1Y, 0.9607843f,0.88235295f,0.6745098f, 26, "New character has been added!", 1);
					Sprite.textCache.drawText(gl, renderer, comboEffect.activeSprites.get(3), centerX, line2Y, 0.9607843f,0.88235295f,0.6745098f, 26, "Press 'swap' to change character", 1);
				}
			}

			int i = 0;
			// Each button is matched by linkIndex, so linkIndex 1 closes and linkIndex 2 confirms.
			// A button acts only when its buttonState is 101. resetState clears that state so the
			// same press is not handled again next frame.
			for (i = 0; i < comboEffect.activeSprites.size(); i++) {
				// button 1 closes the dialog
				if (comboEffect.activeSprites.get(i).linkIndex == 1) {
					if (comboEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);

						// The button state is cleared and the group reset before any game state
						// changes, so a press is consumed exactly once.
						comboEffect.activeSprites.get(i).resetState();

						comboEffect.reset(renderer);
						// Closing only hides the dialog, and no currency or heart value changes.
						// finished is cleared before retryStage runs, so the retry starts with no
						// dialog active.
						finished = false;

						// The tip dialogs 34 to 42 restart the stage whether the player closes or
						// confirms them. This list must match the one in the confirm branch.
						if((messageId == 34) || (messageId == 35) || (messageId == 36) || (messageId == 37) || (messageId == 38)
								|| (messageId == 39) || (messageId == 40) || (messageId == 41) || (messageId == 42) ){
							retryStage();
						}
					}
				// button 2 confirms the dialog
				}else if (comboEffect.activeSprites.get(i).linkIndex == 2) {
					if (comboEffect.activeSprites.get(i).buttonState == 101) {
						playSound(2);

						comboEffect.activeSprites.get(i).resetState();

						comboEffect.reset(renderer);

						if (messageId == 2) {
							// stageStars is indexed by stageIndex - 1, so stageIndex must be at
							// least 1 and no larger than the array length. stageStars must also be
							// allocated, because it starts as null.
							stageStars[stageIndex - 1] = stageStars[stageIndex - 1] + 10;
							((MainActivity)context).dbHandler.sendEmptyMessage(6);
							// Every paid confirm subtracts the cost from coinCount and adds the
							// same amount to score. For message 2 that is 10, so coins 50 and
							// score 0 become 40 and 10. No branch checks coinCount first, so it
							// can go below zero.
							coinCount = coinCount - 10;
							score = score + 10;
							((MainActivity)context).dbHandler.sendEmptyMessage(57);
						}else if (messageId == 4) {
							// Message 4 deducts 8000 from totalScore with no lower bound. It then
							// starts the clear animation the same way message 5 does.
							totalScore = totalScore - 8000;

							((MainActivity)context).dbHandler.sendEmptyMessage(5);

							clearAnimating = true;

							// cellCountA = 1 and cellCountB = 0 are set together with
							// clearAnimating = true by both message 4 and message 5, so the
							// animation starts from the same counters either way.
							cellCountA = 1;
							cellCountB = 0;
						}else if (messageId == 5) {
							coinCount = coinCount - 25;
							score = score + 25;
							((MainActivity)context).dbHandler.sendEmptyMessage(56);

							clearAnimating = true;

							cellCountA = 1;
							cellCountB = 0;
						}else if (messageId == 6) {
							coinCount = coinCount - 10;
							score = score + 10;
							((MainActivity)context).dbHandler.sendEmptyMessage(51);

							// Hearts bought with message 6 are added to the static count and
							// written under "c_m_heart_count". commit writes synchronously, so the
							// new count is stored before the next frame. The cost-to-hearts pairs
							// in this method are 10 for 5 (messages 6 and 7), 20 for 10, 40 for
							// 22, 80 for 48 and 160 for 104.
							CookieBoard.heartCount2 = CookieBoard.heartCount2 + 5;
							editor.putInt("c_m_heart_count", CookieBoard.heartCount2);
							editor.commit();

							// fruitEffect is rebuilt at scale 0.8 after the purchase.
							// bombBoosterUsed is cleared after the rebuild, so the restored group
							// starts with the booster available.
							fruitEffect.reset(renderer);
							fruitEffect.populateGroup(0, 0, 0.8f);

							bombBoosterUsed = false;
						}else if (messageId == 7) {
							coinCount = coinCount - 10;
							score = score + 10;
							((MainActivity)context).dbHandler.sendEmptyMessage(51);

							CookieBoard.heartCount2 = CookieBoard.heartCount2 + 5;
							editor.putInt("c_m_heart_count", CookieBoard.heartCount2);
							editor.commit();

							// Message 7 mirrors message 6 but rebuilds juiceUiLayout and clears
							// helpShown instead.
							juiceUiLayout.reset(renderer);
							juiceUiLayout.populateGroup(0, 0, 0.8f);

							helpShown = false;
						}else if (messageId == 8) {
							coinCount = coinCount - 20;
							score = score + 20;
							((MainActivity)context).dbHandler.sendEmptyMessage(52);

							CookieBoard.heartCount2 = CookieBoard.heartCount2 + 10;
							editor.putInt("c_m_heart_count", CookieBoard.heartCount2);
							editor.commit();
						}else if (messageId == 9) {
							coinCount = coinCount - 40;
							score = score + 40;
							((MainActivity)context).dbHandler.sendEmptyMessage(53);

							CookieBoard.heartCount2 = CookieBoard.heartCount2 + 22;
							editor.putInt("c_m_heart_count", CookieBoard.heartCount2);
							editor.commit();
						}else if (messageId == 10) {
							coinCount = coinCount - 80;
							score = score + 80;
							((MainActivity)context).dbHandler.sendEmptyMessage(54);

							CookieBoard.heartCount2 = CookieBoard.heartCount2 + 48;
							editor.putInt("c_m_heart_count", CookieBoard.heartCount2);
							editor.commit();
						}else if (messageId == 11) {
							coinCount = coinCount - 160;
							score = score + 160;
							((MainActivity)context).dbHandler.sendEmptyMessage(55);

							CookieBoard.heartCount2 = CookieBoard.heartCount2 + 104;
							editor.putInt("c_m_heart_count", CookieBoard.heartCount2);
							editor.commit();
						}else if (messageId == 12) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(16);
						}else if (messageId == 13) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(16);
						}else if (messageId == 14) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(16);
						}else if (messageId == 15) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(16);
						}else if (messageId == 16) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(16);
						}else if (messageId == 19) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(18);
						}else if (messageId == 20) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(19);
						}else if (messageId == 21) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(20);
						}else if (messageId == 22) {
							((MainActivity)context).rubyPurchaseHandler.sendEmptyMessage(21);
						}else if (messageId == 51) {
							((MainActivity)context).menuHandler.sendEmptyMessage(16);
						}else if (messageId == 30) {
							((MainActivity)context).menuHandler.sendEmptyMessage(6);
						}
						
						// Confirming a tip dialog restarts the stage exactly as closing it does.
						if((messageId == 34) || (messageId == 35) || (messageId == 36) || (messageId == 37) || (messageId == 38)
								|| (messageId == 39) || (messageId == 40) || (messageId == 41) || (messageId == 42) ){
							retryStage();
						}

						// finished is cleared only after every confirm action has run, so the
						// dialog stops drawing from the next frame.
						finished = false;
					}
				}
			}

			if (!finished) {
			}
		}

		// When comboEffect has no sprites, it is filled again at scale 0.8. This check runs
		// whether or not a dialog is showing, so the group is ready before the next frame reads
		// sprite 3.
		if (comboEffect.activeSprites.size() == 0) {
			comboEffect.populateGroup(0, 0, 0.8f);
		}
	}
}
