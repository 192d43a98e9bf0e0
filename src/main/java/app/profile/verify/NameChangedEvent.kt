package app.profile.verify
