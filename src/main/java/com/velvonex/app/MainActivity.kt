/*
 * Starts the app's only activity and shows MainScaffold inside a dark rose-and-black Material 3
 * theme. onCreate enables edge-to-edge drawing, initializes RosaApi with the application context,
 * then sets the Compose content, where VelvoNexTheme hands RosaColors to MaterialTheme for all
 * descendants.
 */
package com.velvonex.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velvonex.app.data.RosaApi

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Runs before setContent, so RosaApi is initialized before any composition starts.
        RosaApi.init(applicationContext)
        setContent { VelvoNexTheme { MainScaffold() } }
    }
}

// ==========================================
// 🌹 DESIGN SYSTEM VELVONEX (rojo + negro)
// ==========================================

private val Night = Color(0xFF120D10)
private val Surface = Color(0xFF1C1419)
private val Rose = Color(0xFFE85D75)
private val RoseSoft = Color(0xFFF2A0AE)
private val TextMain = Color(0xFFF5EDEF)
private val TextDim = Color(0xFFA898A2)

/**
 * Color roles not listed here, such as error or tertiary, keep darkColorScheme's defaults.
 */
private val RosaColors = darkColorScheme(
    primary = Rose,
    onPrimary = Color(0xFF2A0E14),
    secondary = RoseSoft,
    background = Night,
    onBackground = TextMain,
    surface = Surface,
    onSurface = TextMain,
    surfaceVariant = Color(0xFF261B21),
    onSurfaceVariant = TextDim,
    outline = Color(0xFF382A31),
)

@Composable
fun VelvoNexTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = RosaColors, content = content)
}
