/*
 * Holds one download progress value, with value equality, hashing and a readable toString.
 */
package app.profile.verify;

public final class Downloading implements DownloadState {
    public final float progress;

    public Downloading(float progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Downloading)) return false;
        Downloading other = (Downloading) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // floatToIntBits in hashCode, so equal objects hash alike.
        return Float.compare(this.progress, other.progress) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(progress);
    }

    @Override
    public String toString() {
        return "Downloading(progress=" + progress + ")";
    }
}
