<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"></head>
<body>
<h1>I Ching</h1>
<p>Think of your question, then press the button below six times to cast your hexagram.</p>
</body>
</html>
