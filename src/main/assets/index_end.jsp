<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"></head>
<body>
<div>##1</div>
<div style="display: flex; flex-direction: column-reverse;">##2</div>
</body>
</html>
