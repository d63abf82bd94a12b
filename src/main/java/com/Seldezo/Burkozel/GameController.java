/*
 * Runs a card game round by round on Android views. Player input arrives through onTableTouch and
 * onCardClicked. Each move places or collects cards with ViewPropertyAnimator animations, and the
 * last card's listener posts advanceState with a step code. advanceState then moves the turn,
 * refills hands or scores the round, and calls nextStep so an AI seat can move. While the
 * animators list is non-empty or busy is set, the input handlers return early, so moves never
 * overlap. The touch handlers act only for seat 0; selectAiCards and selectCombo choose for the
 * other seats.
 */
package com.Seldezo.Burkozel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class GameController {

	// Game core: AI card selection, dealing, trick collection, round scoring,
	// player rotation and state save/restore. The animation callbacks drive
	// state transitions through advanceState.
	private static final byte[][] PERMUTATIONS = {
			{0, 1, 2, 3}, {1, 0, 2, 3}, {0, 2, 1, 3}, {2, 0, 1, 3}, {1, 2, 0, 3}, {2, 1, 0, 3}, {0, 1, 3, 2}, {1, 0, 3, 2}, {0, 3, 1, 2},
			{1, 2, 3, 0}, {1, 3, 0, 2}, {1, 3, 2, 0}, {0, 2, 3, 1}, {2, 0, 3, 1}, {0, 3, 2, 1}, {2, 1, 3, 0}, {2, 3, 0, 1}, {2, 3, 1, 0},
			{3, 0, 1, 2}, {3, 0, 2, 1}, {3, 1, 0, 2}, {3, 1, 2, 0}, {3, 2, 0, 1}, {3, 2, 1, 0}};
	/**
	 * PERMUTATIONS is built so that its first k! rows reorder only indexes 0..k-1. Reading
	 * PERMUTATION_COUNTS[k-1] rows (1, 2, 6 or 24) therefore yields every ordering of k items; for
	 * k = 2 these are {0,1} and {1,0}.
	 */
	private static final byte[] PERMUTATION_COUNTS = {1, 2, 6, 24};
	/**
	 * Row k-1 lists, in groups of k, every k-element subset of hand positions 0..3, with subsets
	 * that use only lower positions first. For k = 3 the groups are {0,1,2}, {0,1,3}, {0,2,3} and
	 * {1,2,3}.
	 */
	private static final byte[][] PAIR_INDEXES = {{0, 1, 2, 3}, {0, 1, 0, 2, 1, 2, 0, 3, 1, 3, 2, 3},
			{0, 1, 2, 0, 1, 3, 0, 2, 3, 1, 2, 3}, {0, 1, 2, 3}};
	private static final Random RANDOM = new Random();
	/**
	 * Set while the last paired round doubled the multiplier; when it is true, the game-over
	 * runnable plays the extra sound.
	 */
	private boolean eggsCooked = false;
	
	private Deck deck;
	/**
	 * One pile per seat, indexed by seat number; DealFinishListener reads it directly.
	 */
	ArrayList<PlayerPile> players;
	private TablePile table;
	/**
	 * Set by scoreRound to the count of seats still below 12 game points. The scoring thresholds
	 * and the table-full test (stage equal to this value) depend on it.
	 */
	private byte playersInRound;
	/**
	 * Seat whose turn it is; advancePlayer moves it, and scoreRound sets the next round's leader.
	 */
	private byte currentPlayer;
	/**
	 * Scale applied to every award in scoreRound; updateEggs doubles it on a paired round and
	 * otherwise sets it back to 1.
	 */
	private byte multiplier;
	private byte trumpSuit;
	private boolean gameStarted;
	private boolean roundReady;
	/**
	 * When true, every card in the moving hand is marked and played at once: for AI seats in
	 * selectAiCards, and for seat 0 on a table tap.
	 */
	private boolean collecting;
	/**
	 * Result of loadState in the restoring constructor, reported by isRestored.
	 */
	private boolean restored = false;
	/**
	 * Animations still running. A non-empty list blocks input; each listener removes its own
	 * animator on end, and advanceState clears the list.
	 */
	ArrayList<ViewPropertyAnimator> animators = new ArrayList<ViewPropertyAnimator>();
	/**
	 * Set when a special hand forces a redeal; card clicks and hints are ignored until startRound
	 * clears it.
	 */
	private boolean redealing = false;
	/**
	 * Held true while onTableTouch runs, and also blocks card clicks and hints; scoreRound sets it
	 * when the game ends.
	 */
	public boolean busy;
	public boolean gameOverShown;
	/**
	 * When set, played and collected cards go to the screen centre rather than to the taker's
	 * pile; nextStep sets it for competing special hands.
	 */
	private boolean dropToCenter;

	/**
	 * Fresh state with a random first seat among playerCount seats. gameStarted stays false, so
	 * the first table tap calls resetGame.
	 */
	public GameController() {
		busy = false;
		players = new ArrayList<PlayerPile>();
		gameStarted = false;
		roundReady = false;
		deck = new Deck();
		table = new TablePile();
		resetPlayers();
		collecting = false;
		dropToCenter = false;
		playersInRound = _cls_BurKozel.playerCount;
		currentPlayer = (byte) RANDOM.nextInt(playersInRound);
		multiplier = 1;
	}

	/**
	 * Restores from a saved bundle; isRestored reports whether every part loaded.
	 */
	public GameController(StateBundle state) {
		restored = loadState(state);
	}

	/**
	 * Moves the turn one seat forward with wrap-around, skipping seats at 12 or more game points;
	 * seat 0 always stops the loop. Example with three seats and seat 1 at 12: from 0 it returns
	 * 2, and from 2 it returns 0.
	 */
	private byte advancePlayer() {
		do {
			currentPlayer++;
			if (currentPlayer == _cls_BurKozel.playerCount) {
				currentPlayer = 0;
			}
		} while (currentPlayer != 0 && players.get(currentPlayer).getGameScore() >= 12);
		return currentPlayer;
	}

	/**
	 * Marks the cards the current seat leads with when the table is empty. mode is the statistics
	 * level, or 3 for a hint. Mode 1 leads the first card and mode 2 a whole random suit; other
	 * modes weigh suit counts and in-hand values. Callers take the marked cards with
	 * removeSelected.
	 */
	private void selectAiCards(int mode) {
		PlayerPile player = players.get(currentPlayer);
		ArrayList<Card> cards = player.getCards();
		byte count = (byte) cards.size();
		Card chosen = null;
		if (collecting) {
			byte index = 0;
			while (index < count) {
				cards.get(index).marked = true;
				index++;
			}
			return;
		}
		// A moscow hand forces the fixed selection made by selectSpecialCards.
		if (player.getSpecialScore() == PlayerPile.COMBO_MOSCOW) {
			selectSpecialCards(cards);
			return;
		}
		if (mode == 1) {
			chosen = cards.get(0);
		} else {
			// Both arrays are indexed by card.suit 0..3. bestSuit is the first suit to reach the
			// highest count: suits 1, 2, 2, 1 give bestSuit 2 with count 2.
			byte[] suitCounts = {0, 0, 0, 0};
			byte[] suitValues = {0, 0, 0, 0};
			byte bestSuit = 0;
			byte bestCount = 0;
			byte left = 0;
			while (left < count) {
				Card card = cards.get(left);
				suitCounts[card.suit]++;
				suitValues[card.suit] += card.getValueInHand(null);
				if (suitCounts[card.suit] > bestCount) {
					bestCount = suitCounts[card.suit];
					bestSuit = card.suit;
				}
				left++;
			}
			if (mode == 2) {
				byte randomSuit = 0;
				// Re-rolls until it hits a suit the hand holds, so the hand must not be empty.
				do {
					randomSuit = (byte) RANDOM.nextInt(4);
				} while (suitCounts[randomSuit] == 0);
				byte index = 0;
				while (index < cards.size()) {
					Card card = cards.get(index);
					if (card.suit == randomSuit) {
						card.marked = true;
					}
					index++;
				}
				return;
			}
			// Three of one suit: a single card of another suit whose suit value is at most 5 is
			// led only when the hand has more than three cards, the deck is not empty, fewer than
			// three seats remain and deck.getSuitCounts() for the triple's suit is below 3.
			// Otherwise all three are led.
			if (bestCount == 3) {
				if (count > 3 && deck.getCount() > 0 && playersInRound < 3
						&& deck.getSuitCounts()[bestSuit] < 3) {
					byte index = 0;
					while (index < count) {
						Card card = cards.get(index);
						if (card.suit != bestSuit && suitValues[card.suit] <= 5) {
							card.marked = true;
							return;
						}
						index++;
					}
				}
				byte index = 0;
				while (index < count) {
					Card card = cards.get(index);
					if (card.suit == bestSuit) {
						card.marked = true;
					}
					index++;
				}
				return;
			}
			// Two of a suit: with fewer than four cards the pair is led; otherwise pairSuit
			// becomes the first other suit the hand holds.
			if (bestCount == 2) {
				if (count < 4) {
					byte index = 0;
					while (index < count) {
						Card card = cards.get(index);
						if (card.suit == bestSuit) {
							card.marked = true;
						}
						index++;
					}
					return;
				}
				byte pairSuit = bestSuit;
				byte index = 0;
				while (index < 4) {
					if (index != bestSuit && suitCounts[index] != 0) {
						pairSuit = index;
						break;
					}
					index++;
				}
				// Two pairs: the pair with the lower suit value is led, or on equal values the one
				// with the larger deck.getSuitCounts() entry; a full tie keeps bestSuit.
				if (suitCounts[pairSuit] == 2) {
					if (suitValues[pairSuit] < suitValues[bestSuit] || (suitValues[pairSuit] == suitValues[bestSuit]
							&& deck.getSuitCounts()[pairSuit] > deck.getSuitCounts()[bestSuit])) {
						bestSuit = pairSuit;
					}
					index = 0;
					while (index < count) {
						Card card = cards.get(index);
						if (card.suit == bestSuit) {
							card.marked = true;
						}
						index++;
					}
					return;
				}
				// In a four-card hand this leaves a pair plus two singles, pairSuit and nextPair.
				// If the pair is worth at least 10 and a single is under 10, the lower-valued
				// single is led instead; on equal values nextPair is taken unless pairSuit's deck
				// count is larger. Example: pair 11, singles 3 and 4 leads the single worth 3.
				byte nextPair = pairSuit;
				index = 0;
				while (index < 4) {
					if (index != bestSuit && index != pairSuit && suitCounts[index] != 0) {
						nextPair = index;
						break;
					}
					index++;
				}
				if (suitValues[bestSuit] >= 10 && (suitValues[pairSuit] < 10 || suitValues[nextPair] < 10)) {
					if (suitValues[pairSuit] >= suitValues[nextPair] && (suitValues[pairSuit] != suitValues[nextPair]
							|| deck.getSuitCounts()[pairSuit] <= deck.getSuitCounts()[nextPair])) {
						bestSuit = nextPair;
					} else {
						bestSuit = pairSuit;
					}
				}
				index = 0;
				while (index < count) {
					Card card = cards.get(index);
					if (card.suit == bestSuit) {
						card.marked = true;
					}
					index++;
				}
				return;
			}
			// Any other shape (no suit repeated, or four of one suit) first looks for a trump
			// lead. From map index 8 it steps down while the trump suit's seen-map entry is
			// positive; the first zero index plus 6 is the rank sought. Example: entries 8 and 7
			// positive, 6 zero gives rank 12, led only if that trump is in the hand.
			byte strongest = 8;
			while (strongest > 0) {
				if (deck.getSeenMap()[trumpSuit][strongest] > 0) {
					strongest--;
				} else {
					break;
				}
			}
			if (strongest > 0) {
				strongest += 6;
				byte index = 0;
				while (index < count) {
					Card card = cards.get(index);
					if (card.rank == strongest && card.trump) {
						card.marked = true;
						return;
					}
					index++;
				}
			}
			// Otherwise the card with the lowest getPriority against this hand is led; only a
			// strictly lower value replaces the current pick, so the first of equal priorities is
			// kept.
			byte lowest = 100;
			byte lowestIndex = (byte) (count + 1);
			byte index = 0;
			while (index < count) {
				Card card = cards.get(index);
				byte priority = card.getPriority(cards);
				if (priority < lowest) {
					lowest = priority;
					lowestIndex = index;
				}
				index++;
			}
			chosen = cards.get(lowestIndex);
		}
		chosen.marked = true;
	}

	/**
	 * Plays seat 0's marked cards; does nothing when none are marked.
	 */
	private void playSelected() {
		ArrayList<Card> selected = players.get(0).removeSelected();
		if (selected.size() == 0) {
			return;
		}
		players.get(0).arrangeCards();
		placeOnTable(selected, true);
	}

	/**
	 * True once every hand and the deck are empty.
	 */
	private boolean isRoundEmpty() {
		byte total = 0;
		byte index = 0;
		while (index < players.size()) {
			total += players.get(index).getCards().size();
			index++;
		}
		return (total == 0 && deck.getCount() == 0);
	}

	/**
	 * Awards game points at round end. Each seat below 12 gets 6, 4, 2 or 0 times the multiplier
	 * from its round score, unless hasPairedPlayers finds a tie; then nobody scores and updateEggs
	 * doubles the multiplier. It then ends the game or shrinks playersInRound, and picks the next
	 * leader.
	 */
	private void scoreRound() {
		byte previousPlayers = playersInRound;
		boolean paired = hasPairedPlayers();
		byte finishedCount = 0;
		byte playerBonus = 0;
		boolean gameFinished = false;
		byte index = 0;
		while (index < players.size()) {
			PlayerPile player = players.get(index);
			if (player.getGameScore() >= 12) {
				finishedCount++;
				index++;
				continue;
			}
			byte roundScore = player.getRoundScore();
			// Exactly 61 with two seats only adds a message and sound; the normal award below
			// still runs.
			if (roundScore == 61 && playersInRound == 2) {
				_cls_BurKozel.showMessage(R.string._idc_61);
				GameHelper.playSound(GameHelper.OZ61_ID);
			}
			// With multiplier 1: 0 points and isScoreAdded false give 6; under 31 (two seats) or
			// 21 (three seats) give 4; under 60 or 40 give 2. With scoreCountAlt, a three-seat
			// score of 40 or more that is not the highest also gives 2. Example: two seats, 45
			// points and multiplier 2 give 4.
			byte addScore = 0;
			if (!paired) {
				if (roundScore == 0 && !player.isScoreAdded()) {
					addScore = (byte) (6 * multiplier);
				}
				else if ((playersInRound == 2 && roundScore < 31) || (playersInRound == 3 && roundScore < 21)) {
					addScore = (byte) (4 * multiplier);
				}
				else if ((playersInRound == 2 && roundScore < 60) || (playersInRound == 3 && roundScore < 40)
						|| (playersInRound == 3 && roundScore >= 40 && _cls_BurKozel.statistics.scoreCountAlt && roundScore != maxPlayerValue())) {
					addScore = (byte) (2 * multiplier);
				}
				player.addGameScore(addScore);
			}
			// playerBonus keeps seat 0's award for the statistics record; it is 0 on a paired
			// round.
			if (index == 0) {
				playerBonus = addScore;
			}
			if (player.getGameScore() >= 12) {
				finishedCount++;
				if (index == 0) {
					gameFinished = true;
				}
			}
			index++;
		}
		// The game ends when all seats but one are at 12 or more, or when seat 0 reached 12 this
		// round; otherwise playersInRound drops to the seats still below 12. Example: three seats
		// with one finished gives 2.
		if (finishedCount == players.size() - 1) {
			gameFinished = true;
		} else {
			playersInRound = (byte) (_cls_BurKozel.playerCount - finishedCount);
		}
		updateEggs(paired);
		_cls_BurKozel.statistics.recordResult(playerBonus, multiplier > 1, previousPlayers);
		if (gameFinished) {
			gameStarted = false;
			busy = true;
			// Posted so the sounds and the game-over screen run after this step returns; seat 0
			// below 12 gets the winner sound.
			_cls_BurKozel.handler.post(new Runnable() {

				@Override
				public void run() {
					GameHelper.playSound(players.get(0).getGameScore() < 12 ? GameHelper.WINNER_ID : GameHelper.LOSER_ID);
					if (eggsCooked) {
						GameHelper.playSound(GameHelper.EGGS_ID);
					}
					onGameFinished();
				}
			});
		}
		// The next leader is the seat below 12 with the lowest getLastGameScore. Ties go to the
		// higher total score when gameStarted is false, otherwise to the higher round score. If no
		// seat is below 12, currentPlayer is unchanged.
		byte bestScore = 100;
		int bestRoundScore = 0;
		byte bestIndex = currentPlayer;
		index = 0;
		while (index < players.size()) {
			PlayerPile player = players.get(index);
			if (player.getGameScore() < 12) {
				byte score = player.getLastGameScore();
				int comparisonScore = !gameStarted ? player.getTotalScore() : player.getRoundScore();
				if (score < bestScore || (score == bestScore && comparisonScore > bestRoundScore)) {
					bestIndex = index;
					bestRoundScore = comparisonScore;
					bestScore = score;
				}
			}
			index++;
		}
		currentPlayer = bestIndex;
	}

	/**
	 * Fixed moscow selection: every trump of rank 14 is marked and all other cards unmarked; then
	 * up to two non-trump rank-14 cards are marked, earliest first.
	 */
	private void selectSpecialCards(ArrayList<Card> cards) {
		byte selected = 0;
		byte index = 0;
		while (index < cards.size()) {
			Card card = cards.get(index);
			if (card.trump && card.rank == 14) {
				card.marked = true;
			} else {
				card.marked = false;
			}
			index++;
		}
		index = 0;
		while (index < cards.size()) {
			Card card = cards.get(index);
			if (!card.trump && card.rank == 14) {
				card.marked = true;
				selected++;
				if (selected == 2) {
					return;
				}
			}
			index++;
		}
	}

	/**
	 * Resolves a full table. The taker gets countPoints() unless the table is closed, and every
	 * table card flies to the taker's pile, or to the centre when dropToCenter is set.
	 */
	private void animateCollect() {
		synchronized (_cls_BurKozel.lock) {
			byte collectedPoints = table.countPoints();
			byte steps = 0;
			// One seat advance per winning reply decides which player takes the trick.
			while (steps < table.winningReply()) {
				advancePlayer();
				steps++;
			}
			if (!table.isClosed()) {
				players.get(currentPlayer).addRoundScore(collectedPoints);
			}
			final ArrayList<Card> collectedCards = table.getOrderedCards();
			// The pile target is shifted left by half a card width. The centre target's y is half
			// a card width below a vertically centred card.
			int targetX = players.get(currentPlayer).getPileX() - (CardImageLoader.cardWidth >> 1);
			int targetY = players.get(currentPlayer).getPileY();
			if (dropToCenter) {
				targetX = _cls_BurKozel.centerX;
				targetY = ((_cls_BurKozel.screenHeight - CardImageLoader.cardHeight) >> 1) + (CardImageLoader.cardWidth >> 1);
			}
			if (_cls_BurKozel.animationsEnabled) {
				byte cardIndex = 0;
				while (cardIndex < collectedCards.size()) {
					Card card = collectedCards.get(cardIndex);
					// Keeps the view at its current spot and records that spot as the start. The
					// target is then set without moving the view, so animateToHome carries the
					// card there.
					card.setPositionUpdatingView(card.getX(), card.getY(), true);
					card.rememberPosition();
					card.setPositionUpdatingView(targetX, targetY, false);
					final ViewPropertyAnimator animator = card.animateToHome();
					boolean lastCard = cardIndex == collectedCards.size() - 1;
					// Only the last card's listener clears the table, records the cards in the
					// deck and posts step 4; the others only remove themselves from animators.
					if (lastCard) {
						animator.setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator finishedAnimator) {
								super.onAnimationEnd(finishedAnimator);
								table.clear();
								deck.markCards(collectedCards);
								animators.remove(finishedAnimator);
								_cls_BurKozel.handler.post(new Runnable() {

									@Override
									public void run() {
										advanceState((byte) 4);
									}
								});
							}

							@Override
							public void onAnimationStart(Animator startedAnimator) {
								super.onAnimationStart(startedAnimator);
								GameHelper.playSoundVolume(GameHelper.FROM_TABLE_ID, _cls_BurKozel.statistics.animationFast ? 1.5f : 1f);
							}
						});
					} else {
						animator.setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator finishedAnimator) {
								super.onAnimationEnd(finishedAnimator);
								animators.remove(finishedAnimator);
							}
						});
					}
					animators.add(animator);
					animator.start();
					cardIndex++;
				}
				return;
			}
			// Without animations, the same clear, record and step 4 run at once, inside the lock.
			table.clear();
			deck.markCards(collectedCards);
			advanceState((byte) 4);
		}
	}

	private void placeOnTable(final ArrayList<Card> cards, boolean allowCollect) {
		synchronized (_cls_BurKozel.lock) {
			// Cards are turned face up and their hand positions remembered before table.addCards,
			// so each animation starts from the hand. The last card's listener lays out the table
			// and posts step 3, which passes the turn.
			byte cardIndex = 0;
			while (cardIndex < cards.size()) {
				Card card = cards.get(cardIndex);
				card.setFaceUp(true);
				card.rememberPosition();
				cardIndex++;
			}
			if (_cls_BurKozel.animationsEnabled) {
				table.addCards(cards, dropToCenter, false);
				cardIndex = 0;
				while (cardIndex < cards.size()) {
					Card card = cards.get(cardIndex);
					final ViewPropertyAnimator animator = card.animateToHome();
					boolean lastCard = cardIndex == cards.size() - 1;
					if (lastCard) {
						animator.setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator finishedAnimator) {
								super.onAnimationEnd(finishedAnimator);
								table.layout(true);
								animators.remove(finishedAnimator);
								_cls_BurKozel.handler.post(new Runnable() {

									@Override
									public void run() {
										advanceState((byte) 3);
									}
								});
							}

							@Override
							public void onAnimationStart(Animator startedAnimator) {
								super.onAnimationStart(startedAnimator);
								GameHelper.playSoundVolume(GameHelper.TO_TABLE_ID, _cls_BurKozel.statistics.animationFast ? 1.5f : 1f);
							}
						});
					} else {
						animator.setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator finishedAnimator) {
								super.onAnimationEnd(finishedAnimator);
								animators.remove(finishedAnimator);
							}
						});
					}
					animators.add(animator);
					animator.start();
					cardIndex++;
				}
				return;
			}
			table.addCards(cards, dropToCenter, true);
			advanceState((byte) 3);
		}
	}

	/**
	 * Chooses which hand cards answer the table using findCombinations; a flagged combination
	 * beats every table card. Mode 1 picks one at random. Otherwise one pass tracks three best
	 * flagged candidates and one best unflagged candidate.
	 */
	private void selectCombo(int mode) {
		PlayerPile player = players.get(currentPlayer);
		ArrayList<Card> cards = player.getCards();
		ArrayList<Card> tableCards = table.getVisible();
		ArrayList<Combination> combinations = findCombinations(cards, tableCards);
		Combination chosen = null;
		byte index = 0;
		if (mode == 1) {
			chosen = combinations.get(RANDOM.nextInt(combinations.size()));
		} else {
			byte bestTrumpCount = 5;
			byte bestRemainingValue = 100;
			byte bestProfits = 0;
			int bestExtraIndex = 0;
			byte unmatchedExtraPoints = 100;
			byte bestProfitExtra = 100;
			byte bestExtraPoints = 0;
			byte bestValue = 0;
			boolean matched = false;
			int unmatchedIndex = 0;
			boolean hasUnmatched = false;
			byte bestPoints = 100;
			int bestIndex = 0;
			int bestProfitsIndex = 0;
			while (index < combinations.size()) {
				Combination combo = combinations.get(index);
				// bestIndex maximises plainPoints + tablePoints, breaking ties by lower
				// bonusPoints + tablePoints. bestExtraIndex maximises extraPoints, with later
				// combinations winning ties. bestProfitsIndex maximises totalPoints + tablePoints,
				// breaking ties by lower extraPoints.
				if (combo.flagged) {
					byte profits = (byte) (combo.plainPoints + combo.tablePoints);
					byte remaining = (byte) (combo.bonusPoints + combo.tablePoints);
					if (profits > bestValue || (profits == bestValue && remaining < bestRemainingValue)) {
						bestValue = profits;
						bestIndex = index;
						bestRemainingValue = remaining;
					}
					if (combo.extraPoints >= bestExtraPoints) {
						bestExtraPoints = combo.extraPoints;
						bestExtraIndex = index;
					}
					if (combo.totalPoints + combo.tablePoints > bestProfits || (combo.totalPoints + combo.tablePoints == bestProfits && combo.extraPoints < bestProfitExtra)) {
						bestProfitExtra = combo.extraPoints;
						bestProfits = (byte) (combo.totalPoints + combo.tablePoints);
						bestProfitsIndex = index;
					}
					matched = true;
				} else {
					// The unflagged pick minimises extraPoints; bestPoints and bestTrumpCount
					// record the one kept.
					boolean better;
					// with an empty deck the trump count decides first
					if (deck.getCount() == 0) {
						better = combo.trumpCount < bestTrumpCount || (combo.trumpCount == bestTrumpCount && combo.extraPoints < unmatchedExtraPoints);
					} else {
						better = combo.extraPoints < unmatchedExtraPoints;
					}
					if (better) {
						unmatchedExtraPoints = combo.extraPoints;
						bestPoints = combo.points;
						bestTrumpCount = combo.trumpCount;
						unmatchedIndex = index;
					}
					hasUnmatched = true;
				}
				index++;
			}
			// Outside three seats at stage 1, and outside mode 2, a flagged answer that reaches a
			// scoring threshold (wouldScoreAt) wins. Failing that, the unflagged pick is thrown
			// when nothing beats, or when some combination cannot beat, the best flagged value is
			// under 7, the kept unflagged points are at most 0 and the deck still has cards.
			// Otherwise bestIndex is played. In the other cases the largest-extraPoints flagged
			// combination is played, or the unflagged one if none beats.
			if ((playersInRound != 3 || table.getStage() != 1) && mode != 2) {
				if (matched && wouldScoreAt(player, bestProfits)) {
					chosen = combinations.get(bestProfitsIndex);
				} else if (!matched || (hasUnmatched && bestValue < 7 && (!hasUnmatched || bestPoints <= 0) && deck.getCount() != 0)) {
					chosen = combinations.get(unmatchedIndex);
				} else {
					chosen = combinations.get(bestIndex);
				}
			} else {
				chosen = combinations.get(matched ? bestExtraIndex : unmatchedIndex);
			}
		}
		// Marks one hand card per table card, at the chosen combination's indexes.
		index = 0;
		while (index < tableCards.size()) {
			cards.get(chosen.indexes[index]).marked = true;
			index++;
		}
	}

	/**
	 * One AI move: announce any combo, then mark cards (lead at stage 0, reply otherwise). The
	 * cards are lined up from the seat's left edge at its card spacing as animation start points,
	 * then placed on the table.
	 */
	private void playAiTurn() {
		PlayerPile player = players.get(currentPlayer);
		player.announceCombo();
		ArrayList<Card> chosen;
		if (table.getStage() == 0) {
			selectAiCards(_cls_BurKozel.statistics.level);
		} else {
			selectCombo(_cls_BurKozel.statistics.level);
		}
		chosen = player.removeSelected();
		byte index = 0;
		while (index < chosen.size()) {
			Card card = chosen.get(index);
			card.setPosition(player.getBounds().left + player.getCardSpacing() * index, player.getBounds().top);
			index++;
		}
		player.arrangeCards();
		placeOnTable(chosen, false);
	}

	/**
	 * True when adding points would cross a threshold that scoreRound rewards: 31 or 60 with two
	 * seats, 21 or 40 with three. A round score of 0 with isScoreAdded false is always true.
	 * Example: two seats, 25 plus 8 reaches 33, so true.
	 */
	private boolean wouldScoreAt(PlayerPile player, byte points) {
		byte roundPoints = player.getRoundScore();
		if (roundPoints == 0 && !player.isScoreAdded()) {
			return true;
		}
		if (playersInRound == 2) {
			if (roundPoints < 31 && roundPoints + points >= 31) {
				return true;
			}
			if (roundPoints < 60 && roundPoints + points >= 60) {
				return true;
			}
		}
		if (playersInRound == 3) {
			if (roundPoints < 21 && roundPoints + points >= 21) {
				return true;
			}
			if (roundPoints < 40 && roundPoints + points >= 40) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A tie means two seats both below 12 with equal round scores, or three seats all below 12 and
	 * equal. In a three-seat game it also means seat 1 or seat 2 at 12 with the other two equal.
	 * Any other seat count gives false.
	 */
	private boolean hasPairedPlayers() {
		boolean paired = false;
		if (players.size() == 2) {
			PlayerPile player1 = players.get(0);
			PlayerPile player2 = players.get(1);
			if (player1.getGameScore() < 12 && player2.getGameScore() < 12 && player1.getRoundScore() == player2.getRoundScore()) {
				paired = true;
			}
		}
		if (players.size() != 3) {
			return paired;
		}
		PlayerPile player1 = players.get(0);
		PlayerPile player2 = players.get(1);
		PlayerPile player3 = players.get(2);
		if (player1.getGameScore() < 12 && player2.getGameScore() < 12 && player3.getGameScore() < 12 && player1.getRoundScore() == player2.getRoundScore() && player1.getRoundScore() == player3.getRoundScore()) {
			paired = true;
		}
		if (player2.getGameScore() >= 12 && player1.getRoundScore() == player3.getRoundScore()) {
			paired = true;
		}
		if (player3.getGameScore() >= 12 && player1.getRoundScore() == player2.getRoundScore()) {
			paired = true;
		}
		return paired;
	}

	/**
	 * Refills hands toward four cards for every seat below 12 and returns false without dealing
	 * when the deck is empty. It draws 4 minus seat 0's hand size per active seat, capped by the
	 * deck. Example: two active seats with seat 0 holding 1 card draw 6.
	 */
	private boolean dealToPlayers(boolean gameStarting) {
		if (deck.getCount() == 0) {
			return false;
		}
		synchronized (_cls_BurKozel.lock) {
			int playersInGame = 0;
			byte index = 0;
			while (index < _cls_BurKozel.playerCount) {
				if (players.get(index).getGameScore() < 12) {
					playersInGame++;
				}
				index++;
			}
			int toDeal = 4 - players.get(0).getCards().size();
			int totalDeal = toDeal * playersInGame;
			ArrayList<Card> dealtCards = new ArrayList<Card>();
			for (index = 0; index < totalDeal && deck.getCount() > 0; index++) {
				dealtCards.add(deck.drawCard());
			}
			// At level 4 the drawn cards are sorted by getValueInHand ascending. Seat 0 takes from
			// the front and the other seats from the back, so seat 0 receives the lowest-valued
			// cards.
			if (_cls_BurKozel.statistics.level == 4) {
				Collections.sort(dealtCards, new Comparator<Card>() {

					@Override
					public int compare(Card lhs, Card rhs) {
						return lhs.getValueInHand(null) - rhs.getValueInHand(null);
					}
				});
			}
			int dealCount = dealtCards.size();
			int dealIndex = 0;
			byte handCount = (byte) players.get(0).getCards().size();
			byte positionIndex = 0;
			ArrayList<ViewPropertyAnimator> animators = new ArrayList<ViewPropertyAnimator>();
			int delay = 0;
			// Each pass deals one card per seat, starting at currentPlayer and wrapping; with
			// three seats and currentPlayer 2 the order is 2, 0, 1. handCount is the slot being
			// filled, and positionIndex counts passes from 0.
			while (handCount < 4 && dealtCards.size() > 0) {
				byte playerIndex = 0;
				while (playerIndex < _cls_BurKozel.playerCount) {
					byte actualIndex = (byte) (currentPlayer + playerIndex);
					if (actualIndex >= _cls_BurKozel.playerCount) {
						actualIndex = (byte) (actualIndex - _cls_BurKozel.playerCount);
					}
					PlayerPile player = players.get(actualIndex);
					if (player.getGameScore() < 12) {
						Card card = dealtCards.remove(actualIndex == 0 ? 0 : dealtCards.size() - 1);
						if (actualIndex == 0) {
							card.setFaceUp(true);
						}
						player.addCard(card);
						card.rememberPosition();
						int pileX = player.getBounds().left + player.getCardSpacing() * handCount;
						// Pile type PLAYER spaces cards a quarter card width per pass instead of
						// using the seat's card spacing.
						if (player.getPlayerType() == PlayerPile.PLAYER) {
							pileX = player.getBounds().left + (CardImageLoader.cardWidth >> 2) * positionIndex;
						}
						int pileY = player.getBounds().top;
						if (!_cls_BurKozel.animationsEnabled) {
							card.setPositionUpdatingView(pileX, pileY, true);
						} else {
							card.setPositionUpdatingView(pileX, pileY, false);
							// Each card starts 100 ms after the previous one. Only the final card
							// gets DealFinishListener, which sorts hands and posts the next step.
							final ViewPropertyAnimator animator = card.animateToHomeDelayed(delay);
							delay += 100;
							if (dealIndex == dealCount - 1) {
								animator.setListener(new DealFinishListener(this, gameStarting));
							} else {
								animator.setListener(new AnimatorListenerAdapter() {

									@Override
									public void onAnimationEnd(Animator finishedAnimator) {
										super.onAnimationEnd(finishedAnimator);
										GameController.this.animators.remove(finishedAnimator);
									}

									@Override
									public void onAnimationStart(Animator startedAnimator) {
										super.onAnimationStart(startedAnimator);
										playDealSound();
									}
								});
							}
							// Collected in a local list and started after the loop, once every
							// listener is attached; the field list receives them first, so input
							// stays blocked.
							animators.add(animator);
						}
						dealIndex++;
					}
					playerIndex++;
				}
				handCount++;
				positionIndex++;
			}
			// Without animations, the deal does the work of DealFinishListener directly and
			// advances at once.
			if (!_cls_BurKozel.animationsEnabled) {
				players.get(0).turnFaceUp();
				index = 0;
				while (index < _cls_BurKozel.playerCount) {
					players.get(index).sortCards();
					players.get(index).arrangeCards();
					if (gameStarting) {
						players.get(index).showScore();
					}
					index++;
				}
				advanceState(gameStarting ? (byte) 2 : (byte) 1);
			} else {
				this.animators.addAll(animators);
				index = 0;
				while (index < animators.size()) {
					animators.get(index).start();
					index++;
				}
			}
		}
		return true;
	}

	/**
	 * Plays one of three deal sounds, each with chance 1/3.
	 */
	final void playDealSound() {
		int randomChoice = RANDOM.nextInt(3);
		if (randomChoice == 0) {
			GameHelper.playSoundVolume(GameHelper.DEAL1_ID, 1f);
		} else if (randomChoice == 1) {
			GameHelper.playSoundVolume(GameHelper.DEAL2_ID, 1f);
		} else {
			GameHelper.playSoundVolume(GameHelper.DEAL3_ID, 1f);
		}
	}

	/**
	 * A paired round doubles the multiplier (1, 2, 4, 8) and sets eggsCooked. A paired round at 8
	 * resets it to 1 and clears eggsCooked. Any other round resets it to 1. Scores are redrawn
	 * only when the value changed.
	 */
	private void updateEggs(boolean paired) {
		byte original = multiplier;
		if (paired && multiplier == 8) {
			multiplier = 1;
			_cls_BurKozel.showMessage(R.string._idc_eggs_overboiled);
			eggsCooked = false;
		} else if (paired) {
			multiplier = (byte) (multiplier << 1);
			_cls_BurKozel.showMessage(R.string._idc_eggs);
			GameHelper.playSound(GameHelper.EGGS_ID);
			eggsCooked = true;
		} else {
			multiplier = 1;
		}
		if (original != multiplier) {
			byte index = 0;
			while (index < players.size()) {
				players.get(index).showScore();
				index++;
			}
		}
	}

	/**
	 * Shows the game-over screen through the activity's weak reference, under the shared lock.
	 */
	private void onGameFinished() {
		gameStarted = false;
		synchronized (_cls_BurKozel.lock) {
			WeakReference<_cls_BurKozel> reference = _cls_BurKozel.activityRef;
			if (reference != null) {
				reference.get().showGameOver();
			}
		}
	}

	/**
	 * Move helper for seat 0, active only once the deck is empty. It selects the whole hand when
	 * leading with fewer than four cards all of one suit. It also does so when the table's first
	 * play has as many cards as the hand and the table is not full. Suit 4 marks a mixed hand.
	 */
	private void maybeAutoCollect() {
		if (currentPlayer != 0 || deck == null || deck.getCount() > 0 || !_cls_BurKozel.statistics.moveHelper) {
			return;
		}
		PlayerPile player = players.get(0);
		if (table.countFirst() == 0 && player.getCards().size() < 4) {
			ArrayList<Card> cards = player.getCards();
			byte suit = cards.get(0).suit;
			byte index = 1;
			while (index < cards.size()) {
				if (cards.get(index).suit != suit) {
					suit = 4;
					break;
				}
				index++;
			}
			if (suit == 4) {
				return;
			}
		} else if (table.countFirst() != player.getCards().size() || table.getStage() == playersInRound) {
			return;
		}
		player.selectAll();
		player.arrangeCards();
	}
	
	/**
	 * Highest round score among seats below 12, or 0 if none; used by the scoreCountAlt rule in
	 * scoreRound.
	 */
	private byte maxPlayerValue() {
		byte index = 0;
		byte bestValue = 0;
		while (index < players.size()) {
			PlayerPile player = players.get(index);
			if (player.getGameScore() < 12 && bestValue < player.getRoundScore()) {
				bestValue = player.getRoundScore();
			}
			index++;
		}
		return bestValue;
	}

	private void animateCollectNow() {
		animateCollect();
	}

	private void chooseTrumpSuit() {
		deck.resetDeck();
		// The trump card sits at deck position 4*playersInRound+5, the first card after the initial
		// deal. For example, 2 players gives position 13.
		Card trumpCard = deck.getCard((byte) (4 * playersInRound + 5));
		trumpSuit = trumpCard.suit;
		deck.applyTrump(trumpSuit);
		_cls_BurKozel.deckView.showTrump();
	}

	/**
	 * Clears the round flags and the table, picks a new trump and clears each seat's round. It
	 * then deals with gameStarting true, so the deal ends in step 2.
	 */
	private void startRound() {
		redealing = false;
		dropToCenter = false;
		collecting = false;
		table.clear();
		chooseTrumpSuit();
		byte index = 0;
		while (index < players.size()) {
			players.get(index).clearRound();
			index++;
		}
		dealToPlayers(true);
	}

	/**
	 * Rebuilds one PlayerPile per seat, binding seat i to the i-th score, total and round views;
	 * only seat 0 gets true as the second argument.
	 */
	public void resetPlayers() {
		if (players.size() == 3 && _cls_BurKozel.playerCount == 2) {
			// hides the third seat when going down to two players
			players.get(2).setVisibility(View.GONE);
		}
		players.clear();
		byte index = 0;
		while (index < _cls_BurKozel.playerCount) {
			PlayerPile player = new PlayerPile(index, index == 0, _cls_BurKozel.scoreViews[index], _cls_BurKozel.totalViews[index], _cls_BurKozel.roundViews[index]);
			player.clearViews();
			players.add(player);
			index++;
		}
		playersInRound = _cls_BurKozel.playerCount;
	}

	public void relayoutAll() {
		byte index = 0;
		while (index < players.size()) {
			players.get(index).layout();
			index++;
		}
		table.relayout();
		deck.layoutCards();
	}

	/**
	 * Keys and child order must match loadState: seats are saved as repeated "p" children in seat
	 * order and are read back in that order.
	 */
	public void saveState(StateBundle state) {
		StateBundle childState = state.addChildNamed("deck");
		deck.saveTo(childState);
		childState = state.addChildNamed("table");
		table.save(childState);
		byte index = 0;
		while (index < players.size()) {
			childState = state.addChildNamed("p");
			players.get(index).saveState(childState);
			index++;
		}
		state.addByte("pc", playersInRound);
		state.addByte("t", trumpSuit);
		state.addByte("e", multiplier);
		state.addByte("h", currentPlayer);
		state.addBoolean("gs", gameStarted);
		state.addBoolean("rs", roundReady);
		state.addBoolean("ss", collecting);
		state.addBoolean("d", dropToCenter);
		state.addBoolean("we", eggsCooked);
	}

	public void hideAll() {
		byte index = 0;
		while (index < players.size()) {
			players.get(index).clearImages();
			index++;
		}
		deck.clearImages();
		table.hideCards();
	}

	/**
	 * Rebinds each seat's views by seat index, as resetPlayers and loadState do.
	 */
	public void restoreAll() {
		byte index = 0;
		while (index < players.size()) {
			players.get(index).restoreViews(_cls_BurKozel.scoreViews[index], _cls_BurKozel.totalViews[index], _cls_BurKozel.roundViews[index]);
			index++;
		}
		table.showCards();
		deck.rebindViews();
	}

	/**
	 * Tries every ordering of the seats. In each ordering, seats holding a special hand play their
	 * cards to the table in turn, and as soon as getLastValue() is 1 the table is reset and true
	 * returned. The table is reset after each ordering; false means no ordering gave 1.
	 */
	public boolean tryAutoPlay() {
		byte orderIndex = 0;
		while (orderIndex < PERMUTATION_COUNTS[players.size() - 1]) {
			byte playerIndex = 0;
			while (playerIndex < players.size()) {
				PlayerPile player = players.get(PERMUTATIONS[orderIndex][playerIndex]);
				if (player.getSpecialScore() != 0) {
					table.play(player.getCards(), false, false, true);
				}
				if (table.getLastValue() == 1) {
					table.reset(false);
					return true;
				}
				playerIndex++;
			}
			table.reset(false);
			orderIndex++;
		}
		return false;
	}

	public byte getMultiplier() {
		return multiplier;
	}

	public boolean isRestored() {
		return restored;
	}

	public ArrayList<PlayerPile> getPlayers() {
		return players;
	}

	public boolean isRoundReady() {
		return roundReady;
	}

	public byte getTrumpSuit() {
		return trumpSuit;
	}

	/**
	 * Lists every way to answer the table with as many hand cards as there are table cards; each
	 * combination carries the table's total point value. LIMITS[h-1][k-1] is the binomial count of
	 * k-card subsets of h cards, 0 when k exceeds h, and PAIR_INDEXES supplies those subsets.
	 * Example: two table cards and three hand cards give {0,1}, {0,2} and {1,2}.
	 */
	public ArrayList<Combination> findCombinations(ArrayList<Card> hand, ArrayList<Card> tableCards) {
		byte handSize = (byte) hand.size();
		byte attackCount = (byte) tableCards.size();
		byte[][] LIMITS = {{1, 0, 0, 0}, {2, 1, 0, 0}, {3, 3, 1, 0}, {4, 6, 4, 1}};
		byte totalPoints = 0;
		byte index = 0;
		while (index < attackCount) {
			totalPoints += tableCards.get(index).getPointValue();
			index++;
		}
		ArrayList<Combination> result = new ArrayList<Combination>();
		if (handSize == 0 || attackCount == 0) {
			return result;
		}
		byte pairTableIndex = 0;
		index = 0;
		while (index < LIMITS[handSize - 1][attackCount - 1]) {
			Combination combination = new Combination(totalPoints);
			byte[] permutationIndexes = new byte[attackCount];
			byte pairInnerIndex = 0;
			while (pairInnerIndex < attackCount) {
				permutationIndexes[pairInnerIndex] = PAIR_INDEXES[attackCount - 1][pairTableIndex];
				pairInnerIndex++;
				pairTableIndex++;
			}
			// For each subset, orderings are tried in turn, and the first where every hand card
			// outranks its table card is kept and flagged. With none, the subset keeps its listed
			// order, unflagged; 100 means no match.
			byte perm = 0;
			byte match = 100;
			while (perm < PERMUTATION_COUNTS[attackCount - 1]) {
				boolean allMatch = true;
				pairInnerIndex = 0;
				while (pairInnerIndex < attackCount) {
					if (!hand.get(permutationIndexes[PERMUTATIONS[perm][pairInnerIndex]]).outranks(tableCards.get(pairInnerIndex))) {
						allMatch = false;
						break;
					}
					pairInnerIndex++;
				}
				if (allMatch) {
					match = perm;
					break;
				}
				perm++;
			}
			byte combinationIndex = 0;
			while (combinationIndex < attackCount) {
				combination.addIndex(hand, match == 100 ? permutationIndexes[combinationIndex] : permutationIndexes[PERMUTATIONS[match][combinationIndex]]);
				combinationIndex++;
			}
			combination.flagged = match != 100;
			result.add(combination);
			index++;
		}
		return result;
	}

	// step 1: cards dealt, 2: cards dealt at round start, 3: cards played, 4: table collected
	public void advanceState(byte step) {
		// Entered once a move's animation or synchronous work is done; clearing the list first
		// re-enables input.
		animators.clear();
		if (step == 1 || step == 2) {
			// After a round-opening deal, a special hand at any seat stops play: its cards are
			// shown and a redeal is announced. The next table tap finds roundReady false and
			// starts a new round.
			if (step == 2) {
				byte roundIndex = 0;
				while (roundIndex < players.size()) {
					if (players.get(roundIndex).getSpecialScore() != 0) {
						PlayerPile special = players.get(roundIndex);
						byte cardIndex = 0;
						while (cardIndex < special.getCards().size()) {
							special.getCards().get(cardIndex).setFaceUp(true);
							cardIndex++;
						}
						roundReady = false;
						redealing = true;
						_cls_BurKozel.showMessage(R.string._idc_redeal);
						GameHelper.playSound(GameHelper.CARDS_OUT_ID);
						return;
					}
					roundIndex++;
				}
			}
			roundReady = true;
			if (step == 2) {
				_cls_BurKozel.deckView.showTrump();
			}
		} else if (step == 3) {
			advancePlayer();
		} else if (step == 4) {
			collecting = false;
			dropToCenter = false;
			// An empty round is scored. Otherwise a successful refill deal returns here later
			// through step 1, and with the deck empty play continues directly.
			if (isRoundEmpty()) {
				roundReady = false;
				scoreRound();
				_cls_BurKozel.deckView.setVisibility(View.GONE);
				return;
			} else if (dealToPlayers(false)) {
				return;
			}
		} else {
			// Any other step value is ignored.
			return;
		}
		nextStep();
	}

	public void refreshAll() {
		byte index = 0;
		while (index < players.size()) {
			players.get(index).refreshImages();
			index++;
		}
		deck.refreshImages();
		table.refreshCards();
	}

	/**
	 * Tap handler that takes the first matching action: new game, new round, collecting a full
	 * table, playing every card while collecting, playing the moscow selection, or playing the
	 * current selection.
	 */
	public void onTableTouch(int x, int y) {
		synchronized (_cls_BurKozel.lock) {
			if (animators.size() > 0 || busy) {
				return;
			}
			busy = true;
			GameHelper.playSound(GameHelper.CLICK_ID);
			if (!gameStarted) {
				_cls_BurKozel.clearMessages();
				resetGame();
				busy = false;
				return;
			}
			if (!roundReady) {
				_cls_BurKozel.clearMessages();
				startRound();
				busy = false;
				return;
			}
			if (table.getStage() == playersInRound) {
				_cls_BurKozel.clearMessages();
				animateCollectNow();
				busy = false;
				return;
			}
			PlayerPile human = players.get(0);
			byte special = human.getSpecialScore();
			if (collecting) {
				_cls_BurKozel.clearMessages();
				human.selectAll();
				human.arrangeCards();
				playSelected();
			} else {
				if (special == PlayerPile.COMBO_MOSCOW) {
					_cls_BurKozel.clearMessages();
					selectSpecialCards(human.getCards());
					human.arrangeCards();
					playSelected();
					busy = false;
					return;
				}
				byte firstCount = table.countFirst();
				// The selection is played only for taps above seat 0's hand, with exactly the
				// table's first-play count selected, or any count when leading.
				if (y < human.getBounds().top && ((firstCount > 0 && human.countSelected() == firstCount) || (firstCount == 0 && human.countSelected() > 0))) {
					_cls_BurKozel.clearMessages();
					playSelected();
				}
			}
		}
		busy = false;
	}

	/**
	 * A tap on a card outside seat 0's hand acts as a table tap at (0, 0), which passes the
	 * above-the-hand test whenever the hand's top is positive. Otherwise the card goes to
	 * selectCard only on seat 0's turn, with no collect, redeal or moscow hand pending.
	 */
	public void onCardClicked(_cls_ImageViewCard view) {
		if (!players.get(0).containsCard(view)) {
			onTableTouch(0, 0);
			return;
		}
		if (animators.size() > 0 || busy) {
			return;
		}
		if (currentPlayer != 0 || redealing) {
			return;
		}
		if (currentPlayer == 0 && table.countFirst() > 0 && table.getStage() == playersInRound) {
			return;
		}
		if (collecting || players.get(0).getSpecialScore() == PlayerPile.COMBO_MOSCOW) {
			return;
		}
		byte index = 0;
		while (index < players.get(0).getCards().size()) {
			if (players.get(0).getCards().get(index).view == view) {
				players.get(0).selectCard(index, table.countFirst());
				return;
			}
			index++;
		}
	}

	/**
	 * Clears seat 0's marks and runs the AI choice at level 3. The checks above ensure
	 * currentPlayer is 0, so selectAiCards and selectCombo read seat 0's hand.
	 */
	public void onHintRequested() {
		if (deck == null) {
			return;
		}
		if (animators.size() > 0 || busy || collecting || redealing) {
			return;
		}
		PlayerPile player = players.get(0);
		if (!roundReady || !gameStarted || currentPlayer != 0 || player.getCards().size() == 0) {
			return;
		}
		if (currentPlayer == 0 && table.countFirst() > 0 && table.getStage() == playersInRound) {
			return;
		}
		byte index = 0;
		while (index < player.getCards().size()) {
			player.getCards().get(index).marked = false;
			index++;
		}
		if (table.getStage() == 0) {
			selectAiCards(3);
		} else {
			selectCombo(3);
		}
		player.arrangeCards();
		GameHelper.playSound(GameHelper.DING_ID);
	}

	public void clearAllViews() {
		byte index = 0;
		while (index < players.size()) {
			players.get(index).clearViews();
			index++;
		}
	}

	/**
	 * Rebuilds the deck, table and seats from the bundle. Any part reporting not loaded, or any
	 * exception, returns false; missing keys fall back to the given defaults.
	 */
	public boolean loadState(StateBundle state) {
		try {
			StateBundle childState = state.findChild("deck");
			deck = new Deck(childState);
			if (!deck.isLoaded()) {
				return false;
			}
			childState = state.findChild("table");
			table = new TablePile(childState);
			if (!table.isLoaded()) {
				return false;
			}
			players = new ArrayList<PlayerPile>();
			ArrayList<StateBundle> states = state.findChildrenNamed("p");
			byte index = 0;
			while (index < states.size()) {
				PlayerPile player = new PlayerPile(states.get(index));
				if (!player.isLoaded()) {
					return false;
				}
				player.restoreViews(_cls_BurKozel.scoreViews[index], _cls_BurKozel.totalViews[index], _cls_BurKozel.roundViews[index]);
				players.add(player);
				index++;
			}
			playersInRound = state.getByte("pc", _cls_BurKozel.playerCount);
			trumpSuit = state.getByte("t", (byte) 0);
			multiplier = state.getByte("e", (byte) 0);
			currentPlayer = state.getByte("h", (byte) 0);
			gameStarted = state.getBoolean("gs", false);
			roundReady = state.getBoolean("rs", false);
			collecting = state.getBoolean("ss", false);
			dropToCenter = state.getBoolean("d", false);
			eggsCooked = state.getBoolean("we", false);
			return true;
		}
		catch (Throwable t) {
			return false;
		}
	}

	/**
	 * Decides the next move. Nothing happens once the round is empty, and an AI seat plays while
	 * collecting. At an empty table, special hands are resolved. Otherwise an AI seat plays, or on
	 * seat 0's turn maybeAutoCollect may preselect.
	 */
	public void nextStep() {
		if (isRoundEmpty()) {
			return;
		}
		if (collecting && currentPlayer != 0 && table.getStage() != playersInRound) {
			playAiTurn();
			return;
		}
		if (table.getStage() == 0) {
			// Starts above any seat index, so the first active seat with a nonzero special score
			// replaces it.
			int handPlayer = 10;
			byte index = 0;
			byte buraCount = 0;
			byte molodkaCount = 0;
			byte moscowCount = 0;
			byte otherCount = 0;
			while (index < players.size()) {
				if (players.get(index).getGameScore() < 12) {
					byte score = players.get(index).getSpecialScore();
					if (score == PlayerPile.COMBO_BURA) {
						buraCount++;
					} else if (score == PlayerPile.COMBO_MOLODKA) {
						molodkaCount++;
					} else if (score == PlayerPile.COMBO_MOSCOW) {
						moscowCount++;
					} else if (score == PlayerPile.COMBO_4_ENDS || score == PlayerPile.COMBO_GOLD_MOSCOW || score == PlayerPile.COMBO_LENINGRAD) {
						otherCount++;
					}
					// the first player holding a special hand leads
					if (score != 0 && handPlayer > players.size()) {
						handPlayer = index;
					}
				}
				index++;
			}
			byte specialCount = (byte) (buraCount + molodkaCount + moscowCount + otherCount);
			// Several special hands compete unless an ordering settles them. A moscow mixed with other
			// specials always force collecting to the centre.
			if ((moscowCount > 0 && specialCount - moscowCount > 0)
					|| (specialCount > 1 && !tryAutoPlay())) {
				currentPlayer = (byte) handPlayer;
				collecting = true;
				dropToCenter = true;
				if (handPlayer != 0) {
					playAiTurn();
				} else {
					players.get(0).announceCombo();
				}
				return;
			}
			// A single special hand, or several settled by tryAutoPlay, lets its holder lead.
			// collecting is set unless the hands are moscow, which play their fixed selection
			// instead.
			if (specialCount > 0) {
				if (moscowCount == 0) {
					collecting = true;
				}
				currentPlayer = (byte) handPlayer;
				if (handPlayer != 0) {
					playAiTurn();
				} else {
					players.get(0).announceCombo();
				}
				return;
			}
		}
		if (currentPlayer != 0 && table.getStage() != playersInRound) {
			playAiTurn();
		} else {
			maybeAutoCollect();
		}
	}

	/**
	 * Starts a new game: stops sounds, resets the multiplier, flags and every seat, restores the
	 * full seat count and starts a round. currentPlayer is kept, so the previous leader deals
	 * first unless restartGame picked one.
	 */
	public void resetGame() {
		GameHelper.stopSound();
		gameStarted = true;
		busy = false;
		eggsCooked = false;
		multiplier = 1;
		playersInRound = _cls_BurKozel.playerCount;
		byte index = 0;
		while (index < players.size()) {
			players.get(index).reset();
			index++;
		}
		startRound();
	}
	
	public void restartGame() {
		// Only seats below playersInRound can be chosen as the first player.
		currentPlayer = (byte) RANDOM.nextInt(playersInRound);
		resetGame();
	}

}
