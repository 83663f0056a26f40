/*
 * Drives GL drawing for a LogoScreen through its camera fields. When the surface is created it
 * sets the clear color from game.camera, hands the GL object to game and calls game.reloadLogo.
 * Each resize fits the camera's width and height to its screen orientation, calls updateScale,
 * then builds a top-left-origin orthographic projection and a viewport from those values. Each
 * frame clears, scales and calls game.drawFrame; GLSurfaceView calls these on its render thread,
 * creation first, then resize, then frames.
 */
package kr.co.bratato.cookiecrushsaga;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StageRenderer implements GLSurfaceView.Renderer {

	public LogoScreen game;

	public StageRenderer(LogoScreen game) {
		super();
		this.game = game;
    }

    @Override
    public void onSurfaceCreated( GL10 gl, EGLConfig config ) {            
    	
        gl.glClearColor(game.camera.red, game.camera.green, game.camera.blue, 1F );
        gl.glClearDepthf( 1f );
        gl.glMatrixMode( GL10.GL_PROJECTION);               // 투영 행렬로 변경
        gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        
        game.gl = gl;
        
        game.reloadLogo();
    }

    @Override
    public void onSurfaceChanged( GL10 gl, int w, int h ) {
        // 뷰의 사이즈값을 조정한다.
        if(game.camera.screenWidth < game.camera.screenHeight)
       	{
        	game.camera.width = ((h < w)? h:w) ;
       		game.camera.height = ((h > w)? h:w) ;
       	}
       	else
       	{
       		game.camera.width = ((h > w)? h:w) ;
       		game.camera.height = ((h < w)? h:w) ;
       	}
        
        // 레이아웃 갱신후 실제 뷰 기준으로 갱신
        game.camera.updateScale();    
        gl.glMatrixMode( GL10.GL_PROJECTION );
        gl.glLoadIdentity();
        // Bottom is height and top is 0, so y grows downward from the top-left corner.
        gl.glOrthof( 0, game.camera.width, game.camera.height, 0, 1, -1);
        
        gl.glMatrixMode( GL10.GL_MODELVIEW );
        gl.glViewport( (int) game.camera.shiftX, (int)  game.camera.shiftY,
                (int)  game.camera.width, (int) game.camera.height);
        gl.glEnable( GL10.GL_TEXTURE_2D );
        gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
        gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
        gl.glEnable(GL10.GL_BLEND);
        // GL_ONE for the source factor means drawn colors are expected to be premultiplied by
        // alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onDrawFrame( GL10 gl ) {       
    
        gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
        gl.glLoadIdentity();
        // Loading the identity first keeps this scale from compounding across frames; it maps the
        // screen-size coordinates drawFrame uses onto the view's width and height.
        gl.glScalef(game.camera.width/game.camera.screenWidth, game.camera.height/game.camera.screenHeight, 1f);
        game.drawFrame();
    }
}
