package app.audio2

/**
 * The mic-permission page's shared content lambdas under the names it reads them (its ComposableSingletons
 * are PlayerStateKeys): the confirm button's label (同意并继续) and the card's body (the permission explanation).
 */
object ComposableLambdas {
    @JvmField val buttonContent = PlayerStateKeys.pausedKey
    @JvmField val cardContent = PlayerStateKeys.errorKey
}
