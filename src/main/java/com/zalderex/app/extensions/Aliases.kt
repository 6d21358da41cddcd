package com.zalderex.app.extensions
