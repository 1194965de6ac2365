/*
 * Builds two shaders directly rather than through the AssetManager: SpriteBatch's default one and
 * a colour-texture one compiled from two internal files. A compile failure is only logged, not
 * thrown.
 */
package com.tallania.savethepower.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class AssetShader {
    public ShaderProgram defaultShader, shaderColorTexture;

    public void load() {
        // Lets uniforms or attributes that a shader lacks be set without raising an exception.
        ShaderProgram.pedantic = false;
        defaultShader = SpriteBatch.createDefaultShader();

        shaderColorTexture = new ShaderProgram(Gdx.files.internal("vertexShader.vs"), Gdx.files.internal("fragShader.fs"));

        if(!shaderColorTexture.isCompiled()) {
            Gdx.app.error("fontShader", "compilation failed:\n" + shaderColorTexture.getLog());
        }
    }
}
