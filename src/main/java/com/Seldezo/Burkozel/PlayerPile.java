/*
 * Holds one seat's cards and scores in the card game and keeps its three score views and the
 * on-screen card positions in step. Cards arrive through addCard, which re-evaluates the
 * combination code in specialScore once three or more are held; removeSelected takes the marked
 * cards out and clears that code. layout computes the seat's bounds from the static screen and
 * card sizes and then calls arrangeCards, which selectCard and sortCards also call after changing
 * marks or order. saveState and loadState share one set of keys, and a pile built from a
 * StateBundle has no views until restoreViews is called.
 */
package com.Seldezo.Burkozel;

import android.graphics.Rect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class PlayerPile implements Comparable<PlayerPile> {

  /**
   * PLAYER is the human seat; opponent seats start at FIRST_NPC, and layout also places FIRST_NPC
   * + 1. The COMBO_ codes go into specialScore, where 0 means no combination.
   */
  public static final byte PLAYER = 0;
  public static final byte FIRST_NPC = 1;
  public static final byte COMBO_BURA = 2;
  public static final byte COMBO_MOLODKA = 1;
  public static final byte COMBO_MOSCOW = 3;
  public static final byte COMBO_4_ENDS = 4;
  public static final byte COMBO_GOLD_MOSCOW = 5;
  public static final byte COMBO_LENINGRAD = 6;

  /**
   * Screen rectangle for this seat's cards, filled by layout; arrangeCards takes its left edge as
   * the starting x and its top as the card row.
   */
  private Rect bounds = new Rect();
  private ArrayList<Card> cards;

  private byte playerType;
  private byte roundScore;
  /**
   * Holds a COMBO_ code rather than points.
   */
  private byte specialScore;
  /**
   * gameScore is the sum of addGameScore amounts and is shown in totalView; totalScore, further
   * down, is the sum of every addRoundScore amount and breaks ties in compareTo.
   */
  private byte gameScore;
  private byte lastGameScore;
  /**
   * Stored by the constructor and kept through saveState and loadState; no method in this class
   * reads it for scoring.
   */
  private boolean coBonus;

  /**
   * Set by addRoundScore and cleared by clearRound; restoreViews uses it to style a zero round
   * score.
   */
  private boolean scoreAdded;
  private int     totalScore;
  private int     pileX = 0;
  private int     pileY = 0;
  private int     cardSpacing = 0;

  private _cls_TextViewScore     roundView;
  private _cls_TextViewScore     totalView;
  private _cls_TextViewRoundScore statusView;

  /**
   * True only when the StateBundle constructor read the state without an exception.
   */
  private boolean loaded = false;

  public PlayerPile(byte type, boolean coBonus, _cls_TextViewScore roundView, _cls_TextViewScore totalView, _cls_TextViewRoundScore statusView){
    playerType = type;
    this.coBonus = coBonus;
    specialScore = 0;
    this.roundView = roundView;
    this.totalView = totalView;
    this.statusView = statusView;
    // reset goes through clearRound, which writes to roundView, so the views must already be
    // assigned at this point.
    reset();
  }

  public PlayerPile(StateBundle bnd){
    // On this path, bounds stay at 0 and the three views stay null until restoreViews supplies
    // them.
    loaded = loadState(bnd);
  }

  //обнуляем собранные за раунд очки
  public void clearRound(){
    // A fresh list replaces the old one, so a list earlier returned by getCards keeps its cards.
    cards = new ArrayList<Card>(4);
    roundScore = 0;
    lastGameScore = 0;
    scoreAdded = false;
    roundView.setScoreText(" ");
  }

  //обнуляет все очки
  public void reset(){
    clearRound();
    gameScore = 0;
    lastGameScore = 0;
    totalScore = 0;
    specialScore = 0;
    totalView.setScoreText(String.valueOf(0));
  }

  //сигнал показать очки
  public void showScore(){
    roundView.setScoreText(String.valueOf(roundScore));
  }

  //оценка комбо
  private byte evaluateCombo(){
    if (cards.size() == 4){
      //если все карты одной масти
      if ( (cards.get(0).suit == cards.get(1).suit) && (cards.get(0).suit == cards.get(2).suit) && (cards.get(0).suit == cards.get(3).suit) ){
        if (cards.get(0).trump)
          return COMBO_BURA;
        else
          return COMBO_MOLODKA;
      //иначе проверяем сумму очков карт при наличии козыря
      }else{
        int score = cards.get(0).getPointValue() + cards.get(1).getPointValue() + cards.get(2).getPointValue() + cards.get(3).getPointValue();
        if (score >= 40)
          if (cards.get(0).trump || cards.get(1).trump || cards.get(2).trump || cards.get(3).trump){
          if (score == 40)
            return COMBO_LENINGRAD;
          else if (score == 44)
            return COMBO_GOLD_MOSCOW;
          else
            return COMBO_4_ENDS;
        }
      }
    }
    //если не молодка и не 4 конца, то проверяем на Москву:
    //не менее трёх тузов, среди них козырной
    if (cards.size() > 2){
      // Example: three cards of rank 14, one of them trump, give COMBO_MOSCOW; three aces with
      // none trump give 0.
      boolean trump = false;
      byte count = 0;
      for (byte ii = 0; ii < cards.size(); ii++)
        if (cards.get(ii).rank == 14){
          count++;
          if (cards.get(ii).trump)
            trump = true;
        }
      if (trump && (count >= 3))
        return COMBO_MOSCOW;
    }
    //никаких комб
    return 0;
  }

  public int getCardSpacing() {
    return cardSpacing;
  }

  public byte getGameScore() {
    return gameScore;
  }

  public byte getLastGameScore() {
    return lastGameScore;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public ArrayList<Card> getCards() {
    return cards;
  }

  public byte getPlayerType() {
    return playerType;
  }

  public Rect getBounds() {
    return bounds;
  }

  public byte getRoundScore() {
    return roundScore;
  }

  public byte getSpecialScore() {
    return specialScore;
  }

  public int getTotalScore() {
    return totalScore;
  }

  public boolean isScoreAdded() {
    return scoreAdded;
  }

  public int getPileX() {
    return pileX;
  }

  public int getPileY() {
    return pileY;
  }

  @Override
  public int compareTo(PlayerPile pp){
    if( gameScore != pp.gameScore )
      return gameScore - pp.gameScore;
    else if( totalScore != pp.totalScore )
      return pp.totalScore - totalScore;
    else
      return 0;
  }

  /**
   * The combination is re-evaluated only from the third card on; with fewer cards, specialScore
   * keeps its previous value.
   */
  public void addCard(Card card){
    cards.add(card);
    if (cards.size() >= 3)
      specialScore = evaluateCombo();
  }


  /**
   * Records b as lastGameScore, adds it to gameScore, shows the new total and animates the change:
   * "+2" for 2, "0" for 0.
   */
  public byte addGameScore(byte b){
    lastGameScore = b;
    gameScore += b;
    totalView.setScoreText(String.valueOf(gameScore));
    statusView.animateScore(((b == 0) ? "" : "+") + String.valueOf(b));
    return gameScore;
  }

  /**
   * Adds b to both the round and the running total; the round view is styled differently while the
   * round total is still 0.
   */
  public byte addRoundScore(byte b){
    roundScore += b;
    totalScore += b;
    scoreAdded = true;
    roundView.setScoreTextStyled(String.valueOf(roundScore), roundScore == 0);
    return roundScore;
  }

  public void clearImages() {
    for(byte ii=0; ii<cards.size(); ii++)
      cards.get(ii).clearImage();
  }

  public byte countSelected(){
    byte count = 0;
    for(byte ii=0; ii<cards.size(); ii++)
      if (cards.get(ii).marked)
        count++;
    return count;
  }

  public void clearViews(){
    totalView.reset();
    roundView.reset();
    statusView.reset();
  }

  /**
   * Each "cards" child becomes a Card in saved order, and missing keys fall back to 0 or false.
   * Any exception returns false, leaving the fields read before the failure in place.
   */
  public boolean loadState(StateBundle bnd){
    try {
      cards = new ArrayList<Card>();
      ArrayList<StateBundle> cardsBundle = bnd.findChildrenNamed("cards");
      for (int ii = 0; ii < cardsBundle.size(); ii++)
        cards.add(new Card(cardsBundle.get(ii)));

      roundScore = bnd.getByte("s", (byte)0);
      gameScore = bnd.getByte("gs", (byte)0);
      lastGameScore = bnd.getByte("lgs", (byte)0);
      playerType = bnd.getByte("n", (byte)0);
      specialScore = bnd.getByte("ss", (byte)0);
      coBonus = bnd.getBoolean("co", false);
      scoreAdded = bnd.getBoolean("te", false);
      totalScore = bnd.getInt("ts", 0);
    }
    catch(Throwable t){
      return false;
    }
    return true;
  }

  /**
   * Shows at most one message, chosen by specialScore; any nonzero code also plays SIT_ID.
   */
  public void announceCombo() {
    if (specialScore == COMBO_BURA)
      _cls_BurKozel.showMessage(R.string._idc_bura);
    else if (specialScore == COMBO_MOLODKA)
      _cls_BurKozel.showMessage(R.string._idc_molodka);
    else if (specialScore == COMBO_GOLD_MOSCOW)
      _cls_BurKozel.showMessage(R.string._idc_gold_moscow);
    else if (specialScore == COMBO_LENINGRAD)
      _cls_BurKozel.showMessage(R.string._idc_leningrad);
    else if (specialScore == COMBO_MOSCOW)
      _cls_BurKozel.showMessage(R.string._idc_moscow);
    else if (specialScore == COMBO_4_ENDS)
      _cls_BurKozel.showMessage(R.string._idc_4_ends);

    if (specialScore != 0)
      GameHelper.playSound(GameHelper.SIT_ID);
  }

  /**
   * Under the lock, returns "" when there is no activity reference and the player string for
   * PLAYER. Other seats get a name chosen by level: 1, 2, or any other value for the third. With
   * three players, FIRST_NPC gets "1" appended and the next seat "2"; with two players, no suffix
   * is added.
   */
  public String getPlayerName(){
    String level;
    synchronized (_cls_BurKozel.lock) {
      WeakReference<_cls_BurKozel> reference = _cls_BurKozel.activityRef;
      if (reference == null) return "";
      if (playerType == PLAYER)
        return reference.get().getString(R.string._idc_player);

      switch(_cls_BurKozel.statistics.level){
        case 1:
          level = _cls_BurKozel.activityRef.get().getString(R.string._idc_school);
          break;
        case 2:
          level = _cls_BurKozel.activityRef.get().getString(R.string._idc_student);
          break;
        default:
          level = _cls_BurKozel.activityRef.get().getString(R.string._idc_professor);
      }
    }

    if (playerType == FIRST_NPC && _cls_BurKozel.playerCount == 3)
      level += "1";
    else  if (playerType == (FIRST_NPC + 1) && _cls_BurKozel.playerCount == 3)
      level += "2";

    return level;
  }

  public void turnFaceUp() {
      for (byte ii = 0; ii < cards.size(); ii++)
        cards.get(ii).setFaceUp(true);
  }

  /**
   * The human seat sits along the bottom and spans the full width. In two-player games FIRST_NPC
   * is centred at the top; in three-player games it takes the left half and FIRST_NPC + 1 the
   * right half. pileX and pileY lie just off screen, below the bottom or above the top, and become
   * the status animation's target after the dx shift. Other seat types only get a new spacing.
   */
  public void layout() {
    int s = _cls_BurKozel.screenWidth;
    int dx = 0;
    if (playerType == PLAYER) {
      // The step is the free space between four cards across the width minus margins, plus one
      // card width, capped at 1.5 card widths. Example: width 1080, margin 20 and card width 200
      // give (1080-40-800)/3+200 = 280, under the 300 cap, so left = (1080-1040)>>1 = 20.
      cardSpacing = (s - _cls_BurKozel.margin*2 - CardImageLoader.cardWidth*4) / 3 + CardImageLoader.cardWidth;
      if (cardSpacing > (CardImageLoader.cardWidth+(CardImageLoader.cardWidth>>1)))
        cardSpacing = (CardImageLoader.cardWidth+(CardImageLoader.cardWidth>>1));  //не более, чем на пол-карты

      bounds.left = (s - (cardSpacing*3 + CardImageLoader.cardWidth)) >> 1;
      bounds.top = _cls_BurKozel.screenHeight - _cls_BurKozel.scoreHeight - CardImageLoader.cardHeight;
      bounds.right = (s - bounds.left);
      bounds.bottom = (_cls_BurKozel.screenHeight - (_cls_BurKozel.screenHeight / 20));

      dx = -(s >> 3);
      pileX = (s >> 1);
      pileY = _cls_BurKozel.screenHeight + 1;

    }else if ((playerType == FIRST_NPC) && (_cls_BurKozel.playerCount == 2)){
      // Same formula on half the width, capped at a quarter card, so opponent cards overlap
      // heavily. With the numbers above, (540-40-800)/3+200 = 100, which is capped to 50.
      cardSpacing = ((s >> 1) - _cls_BurKozel.margin*2 - CardImageLoader.cardWidth*4) / 3 + CardImageLoader.cardWidth;
      if (cardSpacing > (CardImageLoader.cardWidth >> 2))
        cardSpacing = (CardImageLoader.cardWidth >> 2);  			// Сдвиг не более четверти карты

      bounds.left = (s - (cardSpacing*3 + CardImageLoader.cardWidth)) >> 1;
      bounds.top = _cls_BurKozel.scoreHeight;
      bounds.right = (s - bounds.left);
      bounds.bottom = bounds.top + CardImageLoader.cardHeight;

      dx = -(s >> 3);
      pileX = (s >> 1);
      pileY = -CardImageLoader.cardHeight - 1;

    }else if ((playerType == FIRST_NPC) && (_cls_BurKozel.playerCount == 3)){
      cardSpacing = ((s >> 1) - _cls_BurKozel.margin*2 - CardImageLoader.cardWidth*4) / 3 + CardImageLoader.cardWidth;
      if (cardSpacing > (CardImageLoader.cardWidth >> 2))
        cardSpacing = (CardImageLoader.cardWidth >> 2);  			// Сдвиг не более четверти карты

      // The seat is centred in the left half: with spacing 50 and card width 200 on a 1080 screen,
      // left = (540-350)>>1 = 95 and right = 540-95 = 445.
      bounds.left = ((s >> 1) - (cardSpacing*3 + CardImageLoader.cardWidth)) >> 1;
      bounds.top = _cls_BurKozel.scoreHeight;
      bounds.right = ((s >> 1) - bounds.left);
      bounds.bottom = bounds.top + CardImageLoader.cardHeight;

      dx = -(s >> 3);
      pileX = (s >> 2);
      pileY = -CardImageLoader.cardHeight - 1;

    }else if (playerType == (FIRST_NPC + 1)){
      cardSpacing = ((s >> 1) - _cls_BurKozel.margin*2 - CardImageLoader.cardWidth*4) / 3 + CardImageLoader.cardWidth;
      if (cardSpacing > (CardImageLoader.cardWidth >> 2))
        cardSpacing = (CardImageLoader.cardWidth >> 2);  			// Сдвиг не более четверти карты

      // Mirrors the left-half layout into the right half: with the same numbers, left = 540+95 =
      // 635 and right = 1080-95 = 985.
      bounds.left = (s >> 1) + (((s >> 1) - (cardSpacing*3 + CardImageLoader.cardWidth)) >> 1);
      bounds.top = _cls_BurKozel.scoreHeight;
      bounds.right = s - (bounds.left - (s >> 1));
      bounds.bottom = bounds.top + CardImageLoader.cardHeight;

      dx = 0;
      pileX = (s >> 1) + (s >> 2);
      pileY = -CardImageLoader.cardHeight - 1;

    }else{
      // для прочих соперников обновляется только шаг карт
      cardSpacing = ((s >> 1) - _cls_BurKozel.margin*2 - CardImageLoader.cardWidth*4) / 3 + CardImageLoader.cardWidth;
      if (cardSpacing > (CardImageLoader.cardWidth >> 2))
        cardSpacing = (CardImageLoader.cardWidth >> 2);
    }
    // Cards are placed first; then the round view is fitted to the seat bounds and the status
    // animation is aimed at the off-screen pile point.
    arrangeCards();
    roundView.applyLayoutBounds(bounds);
    totalView.applyLayout();
    statusView.setTarget(pileX + dx, pileY);
  }

  /**
   * For the human seat, n counts adjacent same-suit pairs, each of which later overlaps by half a
   * step. The start x is shifted right by half the width saved, plus half a step for each card
   * short of four, keeping the hand centred. Example with step 280: four cards and n=2 shift by
   * (2*140-0)/2 = 140, while three cards with n=0 shift by (0+280)/2 = 140.
   */
  public void arrangeCards() {
    int x = bounds.left;
    if (playerType == PLAYER){
      byte n = 0;
      for (byte ii = 1; ii < cards.size(); ii++)
        if ((ii > 0) && (cards.get(ii).suit == cards.get(ii - 1).suit))
          n++;

      x = bounds.left + (((n*(cardSpacing >> 1) - ((cards.size() - 4)*cardSpacing)) >> 1));
    }

    for (byte ii = 0; ii < cards.size(); ii++) {
      Card card = cards.get(ii);
      // если карты масти, их надо чуть сдвинуть
      if ((ii > 0) && ((playerType == PLAYER) && (card.suit == cards.get(ii - 1).suit)))
        x -= (cardSpacing >> 1);
      // Marked cards are raised by a quarter of the card height.
      card.setPositionUpdatingView(x, bounds.top - ((card.marked) ? (CardImageLoader.cardHeight >> 2) : 0), true);
      x += cardSpacing;
    }
  }

  /**
   * The index advances only when no card is removed, because removal slides the next card into
   * position ii. specialScore drops to 0 whatever cards remain.
   */
  public ArrayList<Card> removeSelected() {
    ArrayList<Card> result = new ArrayList<Card>();
    for(byte ii = 0; ii < cards.size(); ){
      if (cards.get(ii).marked) {
        result.add(cards.remove(ii));
      }else
        ii++;
    }
    specialScore = 0;
    return result;
  }

  public void selectAll() {
    for(byte ii = 0; ii < cards.size(); ii++)
      cards.get(ii).marked = true;
  }

  /**
   * cardNo is a list index, and tapping an already marked card unmarks only that card. In mode 0,
   * a marked card of another suit clears all marks first; then the tapped card, and with
   * selectSuit its whole suit, is marked. In mode > 0, at most mode cards stay marked, counting
   * the tapped one first and then in index order. Example: mode 2, cards 0 and 3 marked, tap card
   * 1: card 0 raises the count to 2, so card 3 is unmarked.
   */
  public void selectCard(byte cardNo, byte mode) {
    if (_cls_BurKozel.statistics == null)
      return;

    Card card = cards.get(cardNo);
    if (card.marked) {  // Карта уже выбрана - снимаем выбор
      card.marked = false;
      arrangeCards();
      return;
    }

    if (mode == 0) {  // Число карт для хода не задано
      // Если уже отмечены карты другой масти - стираем все пометки
      for (byte ii = 0; ii < cards.size(); ii++) {
        if (ii == cardNo)
          continue;

        Card linkedCard = cards.get(ii);
        if ((linkedCard.marked) && (linkedCard.suit != card.suit)) {
          for (byte jj = 0; jj < cards.size(); jj++)
            cards.get(jj).marked = false;
          break;
        }
      }

      // Отмечаем выбранную карту
      card.marked = true;

      if (_cls_BurKozel.statistics.selectSuit) {
        byte suit = card.suit;
        for (byte ii = 0; ii < cards.size(); ii++) {
          Card currCard = cards.get(ii);
          if ((!currCard.marked) && (currCard.suit == suit)) {
            currCard.marked = true;
          }
        }
      }

    }else {  // Число карт для хода задано: отмечено не более mode карт
      card.marked = true;
      byte count = 1;
      for (byte ii = 0; ii < cards.size(); ii++) {
        if (ii == cardNo)
          continue;

        Card linkedCard = cards.get(ii);
        if ((linkedCard.marked) && (count >= mode))
          linkedCard.marked = false;
        else if (linkedCard.marked)
          count++;
      }
    }

    // The hint appears once, because markHelpShown persists the flag.
    if (!_cls_BurKozel.statistics.helpTapToMoveShown) {
      _cls_BurKozel.showMessage(R.string._idc_help_tap_to_move);
      _cls_BurKozel.statistics.markHelpShown();
    }

    arrangeCards();
  }

  public void refreshImages() {
    for(byte ii=0; ii < cards.size(); ii++)
      cards.get(ii).refreshImage();
  }

  /**
   * Used after loading from a StateBundle to attach new views. The round score is styled only when
   * it is 0 and points were added this round. Cards are bound and brought to front in list order,
   * so later cards draw on top.
   */
  public void restoreViews(_cls_TextViewScore round,_cls_TextViewScore total, _cls_TextViewRoundScore status){
    statusView = status;
    statusView.reset();
    roundView = round;
    roundView.reset();
    roundView.setScoreTextStyled(String.valueOf(roundScore), (roundScore == 0) ? scoreAdded : false);
    totalView = total;
    totalView.reset();
    totalView.setScoreTextStyled(String.valueOf(gameScore), false);
    for(byte ii = 0; ii < cards.size(); ii++) {
      cards.get(ii).bindView();
      cards.get(ii).view.bringToFront();
    }
  }

  public void setVisibility(int visibility){
    roundView.setVisibility(visibility);
    totalView.setVisibility(visibility);

  }

  /**
   * Uses Card's natural ordering, then raises the views in the new order so the overlap matches
   * the positions.
   */
  public void sortCards() {
    Collections.sort(cards);
    for(byte ii = 0; ii<cards.size(); ii++)
      cards.get(ii).view.bringToFront();
    arrangeCards();
  }

  /**
   * Writes one "cards" child per card in list order, which loadState reads back in the same order;
   * the scalar keys must match those in loadState.
   */
  public void saveState(StateBundle bnd){
    for(int ii=0; ii<cards.size(); ii++){
      StateBundle bb = bnd.addChildNamed("cards");
      cards.get(ii).saveState(bb);
    }
    bnd.addByte("s", roundScore);
    bnd.addByte("gs", gameScore);
    bnd.addByte("lgs", lastGameScore);
    bnd.addByte("n", playerType);
    bnd.addByte("ss", specialScore);
    bnd.addBoolean("co", coBonus);
    bnd.addBoolean("te", scoreAdded);
    bnd.addInt("ts", totalScore);
  }

  public void showGameScore(){
    totalView.setScoreText(String.valueOf(gameScore));
  }

  /**
   * Compares views by identity, not by card value.
   */
  public boolean containsCard(_cls_ImageViewCard card) {
    for(byte ii=0; ii < cards.size(); ii++)
      if (cards.get(ii).view == card)
        return true;
    return false;
  }
}
