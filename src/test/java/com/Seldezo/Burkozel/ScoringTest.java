package com.Seldezo.Burkozel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Game points of a finished round: the round's end is restored as a saved game (all cards played,
 * the round scores taken) and the game moves on past its last trick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoringTest
{
    private _cls_BurKozel activity;

    @Before
    public void startTable()
    {
        activity = Table.start();
    }

    // each player is a round score, a game score and whether it took a trick (1) or not (0)
    private static GameController finishRound(int multiplier, int... players)
    {
        StateBundle root = new XmlParser().getRoot();
        byte playing = 0;
        root.addChildNamed("deck");
        root.addChildNamed("table");
        for (int i = 0; i < players.length; i += 3)
        {
            StateBundle player = root.addChildNamed("p");
            player.addByte("n", (byte)(i / 3));
            player.addByte("s", (byte)players[i]);
            player.addByte("gs", (byte)players[i + 1]);
            player.addBoolean("te", players[i + 2] != 0);
            // A game score of 12 or more means the player is out, so only the others count as
            // playing.
            if (players[i + 1] < 12)
                playing++;
        }
        // Matches the number of players written.
        _cls_BurKozel.playerCount = (byte)(players.length / 3);
        root.addByte("pc", playing);
        root.addByte("e", (byte)multiplier);
        root.addBoolean("gs", true);
        GameController game = new GameController(root);
        assertTrue(game.isRestored());
        _cls_BurKozel.game = game;
        game.advanceState((byte)4);
        return game;
    }

    private static String gameScores(GameController game)
    {
        StringBuilder scores = new StringBuilder();
        for (PlayerPile player : game.getPlayers())
            scores.append(player.getGameScore()).append(' ');
        return scores.toString().trim();
    }

    @Test
    public void twoPlayersScoreBelowThirtyOneAndSixty()
    {
        // Two players: up to 30 points cost 4 (25), and up to 59 cost 2 (45, and 59 for the second
        // player).
        assertEquals("4 0", gameScores(finishRound(1, 25, 0, 1, 95, 0, 1)));
        assertEquals("2 0", gameScores(finishRound(1, 45, 0, 1, 75, 0, 1)));
        assertEquals("0 2", gameScores(finishRound(1, 61, 0, 1, 59, 0, 1)));
        // no trick at all gives six, a trick without points only four
        assertEquals("6 0", gameScores(finishRound(1, 0, 0, 0, 120, 0, 1)));
        assertEquals("4 0", gameScores(finishRound(1, 0, 0, 1, 120, 0, 1)));
        // Multiplier 2 doubles 4 to 8.
        assertEquals("8 0", gameScores(finishRound(2, 25, 0, 1, 95, 0, 1)));
    }

    @Test
    public void threePlayersScoreBelowTwentyOneAndForty()
    {
        // Three players: up to 20 points cost 4, up to 40 cost 2, and 41 or more cost nothing.
        assertEquals("4 2 0", gameScores(finishRound(1, 20, 0, 1, 40, 0, 1, 60, 0, 1)));
        assertEquals("2 0 2", gameScores(finishRound(1, 39, 0, 1, 41, 0, 1, 40, 0, 1)));
        // With scoreCountAlt off, only the lowest score pays: 40 now costs nothing.
        _cls_BurKozel.statistics.scoreCountAlt = false;
        assertEquals("4 0 0", gameScores(finishRound(1, 20, 0, 1, 40, 0, 1, 60, 0, 1)));
        // a player already out neither scores nor makes the round a three-player one
        assertEquals("4 12 0", gameScores(finishRound(1, 25, 0, 1, 0, 12, 0, 95, 0, 1)));
    }

    @Test
    public void aTieCooksEggsThatDoubleUpToEight()
    {
        // 60 each is a tie: nobody scores, and the multiplier doubles from 1 to 2.
        GameController game = finishRound(1, 60, 0, 1, 60, 0, 1);
        assertEquals("0 0", gameScores(game));
        assertEquals(2, game.getMultiplier());
        // A tie at 8 goes back to 1.
        assertEquals(1, finishRound(8, 60, 0, 1, 60, 0, 1).getMultiplier());
        // A decided round resets the multiplier from 4 to 1.
        assertEquals(1, finishRound(4, 25, 0, 1, 95, 0, 1).getMultiplier());
        // A three-way tie at 40 doubles 2 to 4.
        assertEquals(4, finishRound(2, 40, 0, 1, 40, 0, 1, 40, 0, 1).getMultiplier());
    }

    @Test
    public void theGameEndsAtTwelveAndOnlyLevelThreeIsCounted()
    {
        Statistics statistics = _cls_BurKozel.statistics;
        // At level 2, rounds are not counted.
        statistics.level = 2;
        finishRound(1, 25, 0, 1, 95, 0, 1);
        assertEquals(0, statistics.twoPlayerLoses4);
        statistics.level = 3;
        // 10 plus 4 makes 14, which ends the game; the round and the game are both counted as
        // losses.
        GameController game = finishRound(1, 25, 10, 1, 95, 0, 1);
        assertEquals(1, statistics.twoPlayerLoses4);
        // Lets the game-over dialog come up.
        Table.settle(activity);
        assertTrue(game.gameOverShown);
        assertEquals(1, statistics.twoPlayerGames2);
        assertEquals(0, statistics.twoPlayerGameWins);
        // with three players the game goes on while two are under twelve
        assertTrue(!finishRound(1, 20, 0, 1, 40, 10, 1, 60, 0, 1).gameOverShown);
    }
}
