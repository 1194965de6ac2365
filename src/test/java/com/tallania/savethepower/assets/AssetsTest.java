/*
 * Checks that one headless load, begun by the splash screen, fills every public field of the six
 * asset groups and reports partial progress along the way. New group objects are installed before
 * start, so values left by earlier tests in the same JVM cannot satisfy the null checks.
 */
package com.tallania.savethepower.assets;

import static com.tallania.savethepower.GameHarness.start;
import static com.tallania.savethepower.GameHarness.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.tallania.savethepower.IGPGSHandler;
import com.tallania.savethepower.IShare;
import com.tallania.savethepower.game.Loading;
import java.lang.reflect.Field;
import org.junit.Test;

public class AssetsTest {

	@Test
	public void loadingFetchesEveryAssetThatTheGroupsQueueWithProgress() throws IllegalAccessException {
		// Fresh groups, so only this load can fill them.
		Assets.assetAll = new AssetAll();
		Assets.assetSplash = new AssetSplash();
		Assets.assetFont = new AssetFont();
		Assets.assetSound = new AssetSound();
		Assets.assetMusic = new AssetMusic();
		Assets.assetShader = new AssetShader();
		// The splash screen starts loading.
		start(mock(IGPGSHandler.class), mock(IShare.class));
		// A one-element array, because the lambda may capture only effectively final locals; it
		// records whether any rendered frame saw progress strictly between 0 and 1.
		boolean[] partly = {false};
		until(() -> {
			float progress = Assets.manager.getProgress();
			partly[0] |= progress > 0 && progress < 1;
			return Loading.isFinish;
		});
		assertTrue(partly[0]);
		for (Object group : new Object[] {Assets.assetAll, Assets.assetSplash, Assets.assetFont, Assets.assetSound, Assets.assetMusic, Assets.assetShader}) {
			// getFields returns public fields only, so private state of a group is not checked
			// here.
			for (Field field : group.getClass().getFields()) {
				assertNotNull(group.getClass().getSimpleName() + "." + field.getName(), field.get(group));
			}
		}
		assertTrue(Assets.assetShader.shaderColorTexture.isCompiled());
	}
}
