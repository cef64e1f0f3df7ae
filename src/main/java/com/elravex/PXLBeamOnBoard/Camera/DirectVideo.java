/*
 * Renders a camera frame from an external OES texture as a full-viewport quad inside a 16:9
 * letterboxed viewport, then blends a translucent green rotated rectangle over it. The constructor
 * sizes the viewport, fills the overlay, colour and quad buffers, picks texture coordinates
 * through rotate, and compiles two GL programs, so it must run on a thread with a current GLES 2
 * context. drawRectsToOpenGL only replaces the overlay vertices, and each draw() uses the latest
 * overlay and the latest rotate choice. updateSize and rotate can be called again later to change
 * the layout.
 */
package com.elravex.PXLBeamOnBoard.Camera;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class DirectVideo {
    /**
     * Name of the texture that draw() binds as GL_TEXTURE_EXTERNAL_OES.
     */
    private int textureId;
    /**
     * Viewport size after letterboxing by updateSize; overlay corner pixels are also measured
     * against it.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Picks flipped texture coordinates in rotate and the flipped overlay mapping; rotate reads
     * it, so it must be set before rotate runs.
     */
    private boolean mirrored;
    /**
     * Viewport origin: the margin updateSize trims from each side so the picture stays centred.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private final int programId;
    private final int rectProgramId;
    private FloatBuffer quadBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Bytes between consecutive vertices (two floats of four bytes each), used by every attribute
     * pointer here.
     */
    private final int stride = 8;
    /**
     * Four overlay corners in clip space; it starts as eight zeros, a collapsed shape that draws
     * nothing until drawRectsToOpenGL replaces it.
     */
    private FloatBuffer rectBuffer;
    /**
     * RGBA overlay colour, green at 0.3 alpha, uploaded as vColor.
     */
    private FloatBuffer colorBuffer;
    public IntBuffer _width;
    /**
     * Static, so all instances share it and the latest rotate call on any of them sets it; rotate
     * only ever stores ROTATION_0 or ROTATION_1.
     */
    private static int rotationMode = -1;
    private static final int ROTATION_0 = 0;
    private static final int ROTATION_1 = 1;
    private static final int ROTATION_2 = 2;

    /**
     * Clip-space corners in triangle-strip order, so the strip's two triangles cover the whole
     * viewport; the texture coordinate arrays in rotate follow the same vertex order.
     */
    private static float[] QUAD_POSITIONS = {
            -1f, 1f, // top left
            1f, 1f, // top right
            -1f, -1f, // bottom left
            1f, -1f, // bottom right
    };

    /**
     * Clears the letterboxed viewport to transparent black, draws the texture over it, then blends
     * the overlay on top with the rect program. Attribute locations are looked up again on every
     * call.
     */
    public void draw() {
        GLES20.glViewport(offsetX, offsetY, viewWidth, viewHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(programId);

        // s_texture is never assigned, so it keeps its default value 0, the texture unit made
        // active here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);


        int position = GLES20.glGetAttribLocation(programId, "position");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, stride, quadBuffer);

        int texCoord = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, stride,
                texCoordBuffer);
        GLES20.glGetAttribLocation(programId, "s_texture");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Four vertices as a strip make two triangles, TL-TR-BL and TR-BL-BR.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Runs last so the overlay lands over the image; it switches to the rect program and
        // leaves blending enabled.
        drawRect(rectBuffer);
    }

    /**
     * width and height go to updateSize, rotation and cameraFacing go to rotate.
     */
    public DirectVideo(int textureId, int width, int height, boolean mirrored, int rotation, int cameraFacing) {
        ByteBuffer offBuffer = ByteBuffer.allocateDirect(4 * 2 * 4);
        offBuffer.order(ByteOrder.nativeOrder());
        rectBuffer = offBuffer.asFloatBuffer();
        rectBuffer.put(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        rectBuffer.position(0);

        this.textureId = textureId;
        // computeRectVertices later divides by the view sizes; if width equals height, updateSize
        // sets nothing and both sizes stay 0.
        updateSize(width, height);
        this.mirrored = mirrored;
        ByteBuffer offBuffer2 = ByteBuffer.allocateDirect(4 * 4);
        offBuffer2.order(ByteOrder.nativeOrder());
        colorBuffer = offBuffer2.asFloatBuffer();
        colorBuffer.put(new float[]{0, 1, 0, 0.3f});
        colorBuffer.position(0);
        ByteBuffer bb3 = ByteBuffer.allocateDirect(
                QUAD_POSITIONS.length * 4);
        bb3.order(ByteOrder.nativeOrder());
        quadBuffer = bb3.asFloatBuffer();
        quadBuffer.put(QUAD_POSITIONS);
        quadBuffer.position(0);
        // Runs after mirrored is assigned, because rotate picks its coordinate set from that flag.
        rotate(rotation, cameraFacing);

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, "" +
                "attribute vec4 position;" +
                "attribute vec2 inputTextureCoordinate;" +
                "varying vec2 textureCoordinate;" +
                "void main()" +
                "{" +
                "gl_Position = position;" +
                "textureCoordinate = inputTextureCoordinate;" +
                "}");

        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;" +
                "varying vec2 textureCoordinate;                            \n" +
                "uniform samplerExternalOES s_texture;               \n" +
                "void main() {" +
                "  gl_FragColor = texture2D( s_texture, textureCoordinate );\n" +
                "}"
        );
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        // Deleting after linking only flags the shaders; GL frees them once no program holds them,
        // and the linked program keeps working.
        if (vertexShader > 0) {
            GLES20.glDeleteShader(vertexShader);
        }
        if (fragmentShader > 0) {
            GLES20.glDeleteShader(fragmentShader);
        }


        int rectVertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
                "attribute vec4 a_position;" +
                        "void main()" +
                        "{" +
                        "gl_Position = a_position;" +
                        "}");
        int rectFragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
                "precision mediump float;" +
                        "uniform vec4 vColor;" +
                        "void main()" +
                        "{" +
                        "gl_FragColor = vColor;" +
                        "}");

        // Flat-colour program: positions pass straight through and every fragment gets vColor.
        rectProgramId = GLES20.glCreateProgram();
        GLES20.glAttachShader(rectProgramId, rectVertexShader);
        GLES20.glAttachShader(rectProgramId, rectFragmentShader);
        GLES20.glLinkProgram(rectProgramId);
        if (rectVertexShader > 0) {
            GLES20.glDeleteShader(rectVertexShader);
        }
        if (rectFragmentShader > 0) {
            GLES20.glDeleteShader(rectFragmentShader);
        }
    }

    /**
     * Builds a new texCoordBuffer in QUAD_POSITIONS' vertex order, choosing one of five coordinate
     * sets from rotation (0 to 3) and mirrored; cameraFacing only matters when rotation is 0. For
     * example, rotation = 1 unmirrored gives array0, which maps the top-left vertex to texture
     * (0, 0). Any other rotation matches no case, so the new direct buffer stays all zeros and
     * every vertex samples the same texel.
     */
    public void rotate(int rotation, int cameraFacing) {

        float[] array0 = new float[]{
                0.0f, 0.0f,      // top left
                1.0f, 0.0f,      // top right
                0.0f, 1.0f,      // bottom left
                1.0f, 1.0f       // bottom right
        };

        float[] array90 = new float[]{

                0.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 1.0f,
                1.0f, 0.0f,
        };

        float[] array180 = new float[]{

                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                1.0f, 1.0f,
        };

        float[] array270 = new float[]{

                1.0f, 1.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                0.0f, 0.0f,
        };
        float[] arrayFront = new float[]{

                1.0f, 1.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                0.0f, 0.0f,
        };
        // A fresh buffer on every call; the previous one is dropped, not rewritten.
        ByteBuffer bb = ByteBuffer.allocateDirect(
                array0.length * 4);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer();

        switch (rotation) {
            case ROTATION_0:
                rotationMode = ROTATION_0;
                if (cameraFacing == 0)
                    if (!mirrored) {
                        texCoordBuffer.put(array90);
                    } else {
                        texCoordBuffer.put(arrayFront);
                    }
                else if (!mirrored) {
                    texCoordBuffer.put(arrayFront);
                } else {
                    texCoordBuffer.put(array180);
                }

                break;
            case ROTATION_1:
                rotationMode = ROTATION_1;
                if (!mirrored) {
                    texCoordBuffer.put(array0);
                } else {
                    texCoordBuffer.put(array270);
                }
                break;
            case ROTATION_2:
                rotationMode = ROTATION_0;
                if (mirrored) {
                    texCoordBuffer.put(array180);
                } else {
                    texCoordBuffer.put(arrayFront);
                }
                break;
            case ROTATION_1 + ROTATION_2:
                rotationMode = ROTATION_1;
                if (mirrored) {
                    texCoordBuffer.put(array0);
                } else {
                    texCoordBuffer.put(array270);
                }
                break;
        }
        // Rewind so GL reads from the first coordinate.
        texCoordBuffer.position(0);
    }


    /**
     * Fits a 16:9 area into a width-by-height surface by trimming equal margins off the long side.
     * Example: 2400 x 1080 gives offsetX = (2400 - 1080*16/9)/2 = (2400 - 1920)/2 = 240 and
     * viewWidth 1920, and 1080 x 2400 gives offsetY 240 and viewHeight 1920. The math is integer
     * and multiplies before dividing. If the long side is under 16/9 of the short side, the offset
     * goes negative and the viewport extends past the surface; if width equals height, nothing
     * changes.
     */
    public void updateSize(int width, int height) {
        if (width > height) {
            viewWidth = width;
            viewHeight = height;
            offsetX = (width - height * 16 / 9) / 2;
            offsetY = 0;
            viewWidth -= (offsetX * 2);
            viewHeight -= (offsetY * 2);
        }
        if (width < height) {
            viewWidth = width;
            viewHeight = height;
            offsetX = 0;
            offsetY = (height - width * 16 / 9) / 2;
            viewHeight -= (offsetY * 2);
            viewWidth -= (offsetX * 2);

        }
    }

    /**
     * Maps four viewport pixel corners (y growing downward) to clip space as 2x/viewWidth - 1 and
     * 1 - 2y/viewHeight. With viewWidth 1920, x = 480 gives 0.25 and then -0.5; y = 0 gives +1,
     * the top edge. The result replaces rectBuffer for the next draw().
     */
    private void computeRectVertices(int[] corners) {
        float[] rectVertices = new float[8];
        float x0 = (float) corners[0] / viewWidth;
        float y0 = (float) corners[1] / viewHeight;
        float x1 = (float) corners[2] / viewWidth;
        float y1 = (float) corners[3] / viewHeight;
        float x2 = (float) corners[4] / viewWidth;
        float y2 = (float) corners[5] / viewHeight;
        float x3 = (float) corners[6] / viewWidth;
        float y3 = (float) corners[7] / viewHeight;

        float rx0 = 2 * x0 - 1;
        float rx1 = 2 * x1 - 1;
        float rx2 = 2 * x2 - 1;
        float rx3 = 2 * x3 - 1;
        float ry0 = -2 * y0 + 1;
        float ry1 = -2 * y1 + 1;
        float ry2 = -2 * y2 + 1;
        float ry3 = -2 * y3 + 1;


        rectVertices[0] = rx0;
        rectVertices[1] = ry0;
        rectVertices[2] = rx1;
        rectVertices[3] = ry1;
        rectVertices[4] = rx2;
        rectVertices[5] = ry2;
        rectVertices[6] = rx3;
        rectVertices[7] = ry3;

        ByteBuffer bb0 = ByteBuffer.allocateDirect(
                rectVertices.length * 4);
        bb0.order(ByteOrder.nativeOrder());
        rectBuffer = bb0.asFloatBuffer();
        rectBuffer.put(rectVertices);
        rectBuffer.position(0);
    }

    /**
     * The same mapping with both axes negated, which turns the overlay 180 degrees about the
     * centre: pixel (0, 0) lands at clip (1, -1), the bottom-right corner.
     */
    private void computeFlippedRectVertices(int[] corners) {
        float[] rectVertices = new float[8];
        float x0 = (float) corners[0] / viewWidth;
        float y0 = (float) corners[1] / viewHeight;
        float x1 = (float) corners[2] / viewWidth;
        float y1 = (float) corners[3] / viewHeight;
        float x2 = (float) corners[4] / viewWidth;
        float y2 = (float) corners[5] / viewHeight;
        float x3 = (float) corners[6] / viewWidth;
        float y3 = (float) corners[7] / viewHeight;

        float rx0 = -2 * x0 + 1;
        float rx1 = -2 * x1 + 1;
        float rx2 = -2 * x2 + 1;
        float rx3 = -2 * x3 + 1;
        float ry0 = 2 * y0 - 1;
        float ry1 = 2 * y1 - 1;
        float ry2 = 2 * y2 - 1;
        float ry3 = 2 * y3 - 1;


        rectVertices[0] = rx0;
        rectVertices[1] = ry0;
        rectVertices[2] = rx1;
        rectVertices[3] = ry1;
        rectVertices[4] = rx2;
        rectVertices[5] = ry2;
        rectVertices[6] = rx3;
        rectVertices[7] = ry3;

        ByteBuffer bb0 = ByteBuffer.allocateDirect(
                rectVertices.length * 4);
        bb0.order(ByteOrder.nativeOrder());
        rectBuffer = bb0.asFloatBuffer();
        rectBuffer.put(rectVertices);
        rectBuffer.position(0);
    }

    /**
     * Rotates a width-by-height box centred at pixel (x, y) by angle degrees and stores its
     * corners as the overlay; nothing is drawn until draw(). The corners go (-w/2, +h/2), (+w/2,
     * +h/2), (+w/2, -h/2), (-w/2, -h/2), walking around the box as a triangle fan needs. Halves
     * use integer division, so width 101 gives 50, and each result is truncated to int. At angle 0
     * the corners are just x +/- width/2 and y +/- height/2.
     */
    public void drawRectsToOpenGL(int x, int y, int width, int height, double angle) {
        int[] corner = new int[8];
        // Degrees to radians, with 3.14 used for pi.
        double alpha = 3.14 * angle / 180.0;
        corner[0] = (int) (Math.cos(alpha) * (-width / 2) - Math.sin(alpha) * (height / 2) + x);//x0
        corner[1] = (int) (Math.sin(alpha) * (-width / 2) + Math.cos(alpha) * (height / 2) + y);//y0
        corner[2] = (int) (Math.cos(alpha) * (width / 2) - Math.sin(alpha) * (height / 2) + x);//x1
        corner[3] = (int) (Math.sin(alpha) * (width / 2) + Math.cos(alpha) * (height / 2) + y);//y1
        corner[4] = (int) (Math.cos(alpha) * (width / 2) - Math.sin(alpha) * (-height / 2) + x);//x2
        corner[5] = (int) (Math.sin(alpha) * (width / 2) + Math.cos(alpha) * (-height / 2) + y);//y2
        corner[6] = (int) (Math.cos(alpha) * (-width / 2) - Math.sin(alpha) * (-height / 2) + x);//x3
        corner[7] = (int) (Math.sin(alpha) * (-width / 2) + Math.cos(alpha) * (-height / 2) + y);
        // The flag fixed at construction also decides which pixel-to-clip mapping the corners get.
        if (!mirrored) {
            computeRectVertices(corner);
        } else {
            computeFlippedRectVertices(corner);
        }
    }

    /**
     * Fills the four given corners as a fan in colorBuffer's colour, blended by source alpha, so
     * with alpha 0.3 the image beneath keeps 70% of its weight.
     */
    private void drawRect(FloatBuffer rectVertices) {
        GLES20.glUseProgram(rectProgramId);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int a_position = GLES20.glGetAttribLocation(rectProgramId, "a_position");
        GLES20.glEnableVertexAttribArray(a_position);
        GLES20.glVertexAttribPointer(a_position, 2, GLES20.GL_FLOAT, false, stride, rectVertices);

        int vColor = GLES20.glGetUniformLocation(rectProgramId, "vColor");
        GLES20.glUniform4fv(vColor, 1, colorBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        // Only this attribute is disabled; blending and the rect program stay active after return.
        GLES20.glDisableVertexAttribArray(a_position);
    }


    /**
     * Creates, sources and compiles one shader and returns its handle for the caller to attach to
     * a program.
     */
    private static int compileShader(int type, String shaderCode) {
        final int shaderHandle = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shaderHandle, shaderCode);
        GLES20.glCompileShader(shaderHandle);
        return shaderHandle;
    }

}
