// The help video pages (ios.html, android.html): their steps play one after another;
// pauseOrResume(), which WebActivity calls on the remote's play/pause key, stops or resumes them.
var steps = document.getElementsByClassName('step');
var current = -1;
var timer = null;
function next() {
  if (current >= 0) steps[current].className = 'step';
  current = (current + 1) % steps.length;
  steps[current].className = 'step shown';
}
function pauseOrResume() {
  if (timer) {
    clearInterval(timer);
    timer = null;
    document.getElementById('state').textContent = 'Paused';
  } else {
    timer = setInterval(next, 4000);
    document.getElementById('state').textContent = '';
  }
}
next();
pauseOrResume();
