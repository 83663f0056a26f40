package kr.co.bratato.cookiecrushsaga;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    public CookieBoard activity;
    /**
     * These flags are only ever set to true in this class.
     */
    boolean surfaceCreated = false;
    boolean rendererReady = false;
    boolean surfaceSized = false;
    
    public GameRenderer ( CookieBoard activity ) {
        this.activity = activity;
    }
    
    /**
     * GLSurfaceView calls this for every new GL context, including after the old one is lost, so
     * game state is reloaded each time.
     */
    @Override
    public void onSurfaceCreated( GL10 gl, EGLConfig config ) {            
        
        surfaceCreated = true;
        rendererReady = true;
        
        gl.glClearColor(activity.renderer.red, activity.renderer.green, activity.renderer.blue, 1F );
        gl.glClearDepthf( 1f );
        gl.glMatrixMode( GL10.GL_PROJECTION);               // 투영 행렬로 변경
        
        // 품질 향상 옵션을 활성화함.
        // dithering과 AntiAliasing기능을 사용하면 퀄리티가 향상되지만 성능이 떨어짐.
        // glHint()를 이용하여 정밀/빠른 렌더링 방식중 하나를 선택하여 GL 파이프라인을 수행할 수 있음.
        gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        
        // The handle is stored before loadGameState runs.
        activity.gl = gl;
        
        activity.loadGameState();
    }

    @Override
    public void onSurfaceChanged( GL10 gl, int w, int h ) {
   
        surfaceSized = true;
        
        // 화면 방향에 맞춰 뷰의 가로와 세로 크기를 정한다.
        if(activity.renderer.screenWidth < activity.renderer.screenHeight)
        {
        	activity.renderer.width = ((h < w)? h:w) ;
        	activity.renderer.height = ((h > w)? h:w) ;
        }
        else
        {
        	activity.renderer.width = ((h > w)? h:w) ;
        	activity.renderer.height = ((h < w)? h:w) ;
        }
        
        // 레이아웃 갱신후 실제 뷰 기준으로 갱신
        activity.renderer.updateScale();    
        
   	    /*
		 * void glOrthof (float left, float right, float bottom, float top, float
		 * zNear, float zFar)
		 * 
		 * left: 좌측 끝을 가리킨다.
		 * 
		 * right: 우측 끝을 가리킨다.
		 * 
		 * bottom: 아래를 가리킨다.
		 * 
		 * top: 위를 가리킨다.
		 * 
		 * zNear: 뷰 좌표를 기준으로 가장 가까운 거리를 말한다.
		 * 
		 * zFar: 뷰 좌표를 기준으로 가장 먼 거리를 말한다.
		 */
        
        gl.glMatrixMode( GL10.GL_PROJECTION );
        gl.glLoadIdentity();
        // Bottom is height and top is 0, so y grows downward from the top-left corner.
        gl.glOrthof( 0, activity.renderer.width, activity.renderer.height, 0, 1, -1);
        
        gl.glMatrixMode( GL10.GL_MODELVIEW );
        
        gl.glViewport( (int) activity.renderer.shiftX, (int)  activity.renderer.shiftY,
                (int)  activity.renderer.width, (int) activity.renderer.height);
        gl.glEnable( GL10.GL_TEXTURE_2D );
        gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
        gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
        gl.glEnable(GL10.GL_BLEND);
        // GL_ONE for the source means colours are expected already multiplied by their alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onDrawFrame( GL10 gl ) {       
    
        gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
        // The modelview is reset every frame so the scale does not pile up. A 720-wide design on a
        // 1440-wide view scales x by 2.
        gl.glLoadIdentity();
        // 좌표계의 스케일을 화면 기준으로 고정한다.
        gl.glScalef(activity.renderer.width/activity.renderer.screenWidth, activity.renderer.height/activity.renderer.screenHeight, 1f);       
                
        activity.render();
    }
}
