package D3

/** Routes the spot-check screen names (shrunk D3.Routes): when the check is left, it goes to the check-in hub. */
object Routes {
    val spotCheckExit = Route("checkin")

    class Route(val route: String)
}
